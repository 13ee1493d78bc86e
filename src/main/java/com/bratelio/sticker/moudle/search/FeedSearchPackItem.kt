/*
 * Wraps a possibly null pack as a search feed row with a fixed item-type code; isEmpty marks a
 * placeholder row.
 */
package com.bratelio.sticker.moudle.search

import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.pojo.OnlineStickerPack

class FeedSearchPackItem(
    val data: OnlineStickerPack?,
    val isEmpty: Boolean = false
) : FeedItem<OnlineStickerPack>(data) {
    override fun getItemType(): Int {
        return -1196637459
    }

    companion object {
        private const val TAG = "Feed.Pack.Search"
        fun isFeedSearchPackItem(type: Int): Boolean {
            return -1196637459 == type
        }
    }
}
