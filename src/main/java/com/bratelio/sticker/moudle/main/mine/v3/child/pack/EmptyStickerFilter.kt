/*
 * Supplies a predicate that is true for a sticker whose image file name is in either of
 * PackHelper's empty-sticker sets or equals one fixed preset file name.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.text.TextUtils
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.pojo.Sticker

internal object EmptyStickerFilter {
    val instance: (Sticker) -> Boolean = { input ->
        PackHelper.EMPTY_STICKERS.contains(input.imageFileName) or
                PackHelper.EMPTY_ANIM_STICKERS.contains(input.imageFileName) or
                TextUtils.equals("brand_preset_hd.webp", input.imageFileName)
    }
}
