/*
 * Retrofit interface for the two deep-link endpoints; both return the raw body, which is parsed as
 * JSON by hand.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface DeepLinkApiService {

    /**
     * A leading slash resolves the path from the host root.
     */
    @GET("/api/code/{code}")
    fun getDeepLinkFromDynamicLink(@Path("code") code: String): Call<ResponseBody>

    @POST("/api/url")
    fun createDeepLink(@Body body: RequestBody): Call<ResponseBody>

}
