package com.bratelio.sticker.socialize.dynamiclink.api

import com.bratelio.sticker.data.config.ConfigLoader

internal object BaseUrlProvider : () -> String {
    /**
     * The base has no path, so Retrofit needs no trailing slash here. The system property
     * sticker.api.host (ConfigLoader.API_HOST_PROPERTY), when set, replaces the links host, as it
     * does the backend's (the stand-in server answers the links API there).
     */
    override fun invoke(): String {
        return System.getProperty(ConfigLoader.API_HOST_PROPERTY)?.takeIf { it.isNotEmpty() }
            ?: "https://links.example"
    }
}
