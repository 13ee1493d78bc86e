/*
 * Builds Retrofit from the shared base URL and OkHttp client; with no converters added, services
 * use raw bodies.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

import retrofit2.Retrofit

internal object RetrofitProvider : () -> Retrofit {
    override fun invoke(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(DeepLinkApiUtils.baseUrl)
            .client(DeepLinkApiUtils.okHttpClient)
            .build()
    }
}
