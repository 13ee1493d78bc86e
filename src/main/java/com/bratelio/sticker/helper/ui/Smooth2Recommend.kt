/*
 * Holds two integer settings, sd and pd, both defaulting to zero.
 */
package com.bratelio.sticker.helper.ui

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Smooth2Recommend(val sd: Int = 0, val pd: Int = 0)
