package com.bratelio.sticker.moudle.main.config

import com.squareup.moshi.JsonClass

/**
 * Remote config "main_content_conf" (MainContentConfig.config()): the hover tools of the main
 * screen and two style switches. MainContentRCJsonAdapter reads it; the two styles may be absent.
 */
@JsonClass(generateAdapter = true)
data class MainContentRC(
    val hovers: List<MainHover>,
    val hover_style: String? = null,
    val maker_btn_style: Int? = null,
)
