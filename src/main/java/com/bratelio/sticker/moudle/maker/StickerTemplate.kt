/*
 * Wraps a nullable list of Material layers, which is null by default.
 */
package com.bratelio.sticker.moudle.maker

import androidx.annotation.Keep

@Keep
data class StickerTemplate(
    val materials : List<Material>? = null
)
