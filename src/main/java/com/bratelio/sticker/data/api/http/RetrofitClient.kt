/*
 * Builds the Tenor v2 Retrofit service once, on first access to tenorService, and reuses it
 * afterwards. Its OkHttp client comes from HttpApiHelper with full body logging routed through
 * logTenor, and Moshi parses the responses.
 */
package com.bratelio.sticker.data.api.http

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitClient {

    private const val TAG = "RetrofitClient"

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first callers share one instance.
     */
    val tenorService: TenorV2ApiService by lazy {
        val httpClient: OkHttpClient.Builder = HttpApiHelper.createOkHttpClientBuilder(10_000L)
        // BODY level logs the headers and full bodies of each request and response under the
        // "Tenor" debug tag.
        httpClient.addInterceptor(HttpLoggingInterceptor(::logTenor).apply {
            level = HttpLoggingInterceptor.Level.BODY
        })

        Retrofit.Builder()
            // sticker.api.host (ConfigLoader.API_HOST_PROPERTY), when set, replaces the Tenor host.
            .baseUrl(System.getProperty(ConfigLoader.API_HOST_PROPERTY)?.takeIf { it.isNotEmpty() } ?: "https://tenor.googleapis.com")
            .client(httpClient.build())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(TenorV2ApiService::class.java)
    }

    private fun logTenor(msg: String) {
        Logger.d("Tenor", msg)
    }
}
