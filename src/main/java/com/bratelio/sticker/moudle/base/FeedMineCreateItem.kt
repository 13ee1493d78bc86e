/*
 * Wraps a MineSticker as a feed item whose item type is the tag's hash code; isMineCreateItem
 * checks a type against that value.
 */
package com.bratelio.sticker.moudle.base

import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker

class FeedMineCreateItem(
    mineSticker: MineSticker
) : FeedItem<MineSticker>(mineSticker) {

    companion object {

        const val TAG = "Feed.Sticker.MineCreate"

        fun isMineCreateItem(type: Int): Boolean {
            return TAG.hashCode() == type
        }
    }

    override fun getItemType(): Int = TAG.hashCode()
}
