/*
 * Builds the deep-link Retrofit service from the shared, lazily created Retrofit instance.
 */
package com.bratelio.sticker.socialize.dynamiclink.api

internal object ApiServiceProvider : () -> DeepLinkApiService{
    override fun invoke(): DeepLinkApiService {
        return DeepLinkApiUtils.retrofitInstance.create(DeepLinkApiService::class.java)
    }
}
