/*
 * Holds the kit center's tab names and header entries; headersConfig returns headersV2 when it has
 * entries, and otherwise wraps each legacy headers string in a KitCenterContent.
 */
package com.bratelio.sticker.moudle.maker.kit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KitCenterContentConfig(
    val tabs: List<String> = listOf("Template", "Gallery"),
    @Deprecated("过期了，请使用getHeadersConfig()")
    val headers: List<String> = defaultConfig.toMutableList(),
    val headersV2: List<KitCenterContent>? = null
) {
    companion object {

        private val defaultConfig = listOf("Anitext", "Meme", "MixSticker", "Text", "Emotion", "Mask")

        private val configVersion = mutableMapOf<String, Int>(
            "Anitext" to 2
        )

        fun getConfigVersion(config: String): Int {
            // Names not in the map, such as "Meme", get version 1.
            return configVersion[config] ?: 1
        }
    }

    val headersConfig: List<KitCenterContent>
        get() {
            return if (headersV2.isNullOrEmpty())
                headers.map { KitCenterContent(it) }
            else
                headersV2
        }
}
