/*
 * Finds the first sticker whose short id equals the given one and opens it by id with the
 * search_all source, passing along its HD and animation flags.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import android.text.TextUtils
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.pojo.OnlineSticker

internal fun OpenStickerTask(
    stickers: List<OnlineSticker>,
    shortId: String,
    fragment: SearchAllFragment
) {
    for (sticker in stickers) {
        if (TextUtils.equals(sticker.shortId, shortId)) {
            ContentOpener.openSticker(
                fragment.requireContext(), sticker.id, null, null, true, "search_all", null, sticker.isHD, sticker.anim, null, null
            )
            break
        }
    }
}
