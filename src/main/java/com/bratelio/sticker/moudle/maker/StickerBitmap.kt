/*
 * Pairs a Bitmap with its source uri and an integer type. The companion defines codes 1 to 4 for
 * the emoji, meme, xmas and online meme types.
 */
package com.bratelio.sticker.moudle.maker

import android.graphics.Bitmap

import androidx.annotation.Keep

@Keep
data class StickerBitmap(
    val type:Int,
    val uri : String,
    val bitmap: Bitmap,
) {
    companion object {
        const val TYPE_EMOJI = 1
        const val TYPE_MEME = 2
        const val TYPE_XMAS = 3
        const val TYPE_MEME_ONLINE = 4
    }
}
