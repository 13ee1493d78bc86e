package com.bratelio.sticker.socialize.dynamiclink.api

internal object BaseUrlProvider : () -> String {
    /**
     * The base has no path, so Retrofit needs no trailing slash here.
     */
    override fun invoke(): String {
        return "https://links.example"
    }
}
