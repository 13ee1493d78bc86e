/*
 * Scans search feed items for pack entries and collects those that the fragment's okForUser check
 * rejects. Each pack is checked against reported pack ids from the lite cache and the reported
 * user ids. Any throwable yields null.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.FeedSearchPackItem
import kotlin.collections.ArrayList

internal fun FilterPacksTask(
    items: List<FeedItem<*>>,
    fragment: SearchAllFragment
): ArrayList<FeedItem<*>>? {
    return try {
        val array = LiteCache.getInstance().getArray("report_pack_ids")
        val packs = listOf(*array)
        val userIds: List<String> = UserHelper.reportUserIds()
        val result = ArrayList<FeedItem<*>>()
        for (item in items) {
            if (item is FeedSearchPackItem) {
                val pack = item.data
                if (pack != null) {
                    // Only rejected packs are added; pack items with null data and all non-pack
                    // items never reach the result.
                    if (!fragment.okForUser(pack, packs, userIds)) {
                        result.add(item)
                    }
                }
            }
        }
        return result
    } catch (e: Throwable) {
        return null
    }
}
