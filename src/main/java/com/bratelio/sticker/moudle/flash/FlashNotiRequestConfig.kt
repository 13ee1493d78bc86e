package com.bratelio.sticker.moudle.flash

import com.squareup.moshi.JsonClass

/**
 * Remote config "flash_noti_request_config": how many times the splash asks for the notification permission
 * (num), and which pre-prompt it shows first (style 0: none).
 */
@JsonClass(generateAdapter = true)
data class FlashNotiRequestConfig(val num: Int, val style: Int)
