/*
 * Does the same scan for sticker search items, checking each online sticker against locally loaded
 * reported stickers and the reported user ids, and returns null if anything throws.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.FeedStickerSearchItem

internal fun FilterStickersTask(
    items: List<FeedItem<*>>,
    fragment: SearchAllFragment
): ArrayList<FeedItem<*>>? {
    return try {
        val userIds: List<String> = UserHelper.reportUserIds()
        val stickers = LocalStickerHelper.loadReportedStickers()
        val result = ArrayList<FeedItem<*>>()
        for (item in items) {
            if (item is FeedStickerSearchItem) {
                val pack = item.onlineSticker
                // Items the check rejects go into the result, and other item types are skipped.
                if (!fragment.okForUser(pack, stickers, userIds)) {
                    result.add(item)
                }
            }
        }
        return result
    } catch (e: Throwable) {
        return null
    }
}
