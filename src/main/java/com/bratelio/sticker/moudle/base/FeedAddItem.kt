/*
 * Feed item carrying an empty string whose item type is the hash code of its tag, which
 * isFeedAddItem compares against.
 */
package com.bratelio.sticker.moudle.base

import com.bratelio.sticker.feed.FeedItem
import kotlin.jvm.JvmStatic

class FeedAddItem : FeedItem<String>("") {
    companion object {

        const val TAG = "Feed.Add"

        @JvmStatic
        fun isFeedAddItem(type: Int): Boolean {
            return TAG.hashCode() == type
        }
    }

    override fun getItemType(): Int = TAG.hashCode()
}
