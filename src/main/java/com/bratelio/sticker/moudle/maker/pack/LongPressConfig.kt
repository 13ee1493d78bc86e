/*
 * Declares a preference key string and a Moshi-serializable config holding an enable flag and an
 * integer duration.
 */
package com.bratelio.sticker.moudle.maker.pack

import com.squareup.moshi.JsonClass

const val KEY_HAS_SHOWED_LONG_PRESS_GUIDE = "has_showed_long_press_guide"

@JsonClass(generateAdapter = true)
data class LongPressConfig(
val enable: Boolean,
val duration: Int
)
