/*
 * One sticker row: either a uri or a WASticker, plus whether it is animated.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.net.Uri
import com.bratelio.sticker.pojo.WASticker

data class WAStickerEntity(
    val isAboveQ: Boolean = false,
    val uri: Uri? = null,
    val waSticker: WASticker? = null,
    val isAnim: Boolean = false,
)
