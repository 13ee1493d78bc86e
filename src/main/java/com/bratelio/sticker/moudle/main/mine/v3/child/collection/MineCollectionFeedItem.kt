/*
 * Wraps a MineCollectionEntity as a feed item with one fixed type constant. isMineBookmarkItem
 * tests a view type against that same constant.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.feed.FeedItem

class MineCollectionFeedItem(bean: MineCollectionEntity) : FeedItem<MineCollectionEntity>(bean) {
    companion object {
        private const val TAG = "MineBookmark"
        private const val MINE_BOOKMARK_ITEM = 1412202185
        fun isMineBookmarkItem(viewType: Int): Boolean {
            return MINE_BOOKMARK_ITEM == viewType
        }
    }

    override fun getItemType(): Int {
        return MINE_BOOKMARK_ITEM
    }


}
