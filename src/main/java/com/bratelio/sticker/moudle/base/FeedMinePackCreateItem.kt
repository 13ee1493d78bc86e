/*
 * Wraps a MinePack as a feed item whose item type is the tag's hash code; isMinePackCreateItem
 * checks a type against that value.
 */
package com.bratelio.sticker.moudle.base

import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MinePack

class FeedMinePackCreateItem(
    minePack: MinePack
) : FeedItem<MinePack>(minePack) {

    companion object {

        const val TAG = "Feed.Sticker.MinePackCreate"

        fun isMinePackCreateItem(type: Int): Boolean {
            return TAG.hashCode() == type
        }
    }

    override fun getItemType(): Int = TAG.hashCode()
}
