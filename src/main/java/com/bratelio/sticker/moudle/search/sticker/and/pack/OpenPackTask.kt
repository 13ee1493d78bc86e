/*
 * Opens the first pack whose short id equals the given one, tagged with the search_all source; if
 * none matches, nothing happens.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import android.text.TextUtils
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.pojo.OnlineStickerPack

internal fun OpenPackTask(
    packs: List<OnlineStickerPack>,
    shortId: String,
    fragment: SearchAllFragment
) {
    for (pack in packs) {
        if (TextUtils.equals(pack.shortId, shortId)) {
            ContentOpener.openPack(fragment.requireContext(), pack, "search_all", null)
            break
        }
    }
}
