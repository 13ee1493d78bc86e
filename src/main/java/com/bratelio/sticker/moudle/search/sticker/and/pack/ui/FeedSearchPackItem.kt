package com.bratelio.sticker.moudle.search.sticker.and.pack.ui

import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.pojo.OnlineStickerPack

/**
 * Feed entry wrapping one search result pack. isEmpty marks a placeholder row whose data is never
 * read when it is bound.
 */
class FeedSearchPackItem(val data: OnlineStickerPack?, val isEmpty: Boolean = false) :
    FeedItem<OnlineStickerPack>(data) {
    override fun getItemType(): Int {
        return -1196637459
    }

    companion object {
        private const val TAG = "Feed.Pack.Search"
        fun isFeedSearchPackItem(viewType: Int): Boolean {
            // Must match the value getItemType returns, so the adapter routes this view type to
            // the pack layouts.
            return -1196637459 == viewType
        }
    }
}
