/*
 * Holds two integer settings, sp and sd, each defaulting to zero.
 */
package com.bratelio.sticker.data.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickerOperationStyleConfig(
    val sp: Int = 0,
    val sd: Int = 0,

)
