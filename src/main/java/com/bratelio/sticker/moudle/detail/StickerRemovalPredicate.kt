/*
 * Matches stickers whose image file name contains "empty", using the containment check in
 * TextUtilsEx.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.utils.TextUtilsEx

internal object StickerRemovalPredicate : (Sticker) -> Boolean {

    override fun invoke(sticker: Sticker): Boolean {
        return TextUtilsEx.contains(sticker.imageFileName, "empty")
    }
}
