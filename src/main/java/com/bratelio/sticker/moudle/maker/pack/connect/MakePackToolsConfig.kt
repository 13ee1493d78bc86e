/*
 * JSON tool list config whose headers default to five built-in names. getHeadersConfig prefers the
 * richer headersV2 entries and otherwise falls back to the plain names.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakePackToolsConfig(
    @Deprecated(message = "过期了，请使用getHeadersConfig()")
    val headers: List<String> = defaultConfig.toMutableList(),
    val headersV2: List<MakePackTools>? = null,
) {
    fun getHeadersConfig(): List<MakePackTools> {
        // An empty headersV2 counts as absent, so [] yields each header name wrapped as a tool
        // with a null imageUrl.
        return if(headersV2.isNullOrEmpty()) headers.map { MakePackTools(name = it) } else headersV2
    }

    companion object {
        private val defaultConfig = listOf("Emotion", "Text", "NGallery", "Meme", "Mask")
    }
}
