package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonClass

const val UI_STYLE_NORMAL = 0
const val UI_STYLE_TOP = 1
const val HOT_STYLE_NORMAL = 0
const val HOT_STYLE_COLD_START = 1
const val HOT_STYLE_LIFETIME = 2
const val HOT_SAVE_VALUE_PACK = "pack"
const val HOT_SAVE_VALUE_STICKER = "sticker"
@JsonClass(generateAdapter = true)
data class Tab(
    val title: String,
    val key: String,
    val uiStyle: Int = 0,
    val hotStyle: Int = 0,
    val isAnim: Boolean = false,
    val url: String? = null,
    val children: List<Tab>? = null,
    val redDotCount: Int = 0,
    val redDotTapBehavior: Int = 0,
    val redDotStyle: Int = 0
) {
    /**
     * Set by the adapter only after construction, so data-class equals, hashCode and copy ignore
     * it; it stays empty when the JSON omits it.
     */
    var hotSaveKey: String = ""
}
