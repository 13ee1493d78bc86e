/*
 * Supplies the drawable resource id used as a share target's icon.
 */
package com.bratelio.sticker.moudle.share.icon

import androidx.annotation.DrawableRes

interface ShareIconRes {
    @get:DrawableRes
    val shareDrawableRes: Int
}
