/*
 * Wraps a Uri as a feed item; its item type is the tag's hash code, which isWaDocStickerItem
 * matches against.
 */
package com.bratelio.sticker.moudle.base

import android.net.Uri
import com.bratelio.sticker.feed.FeedItem

class FeedWaDocItem(
    val uri: Uri
) : FeedItem<Uri>(uri) {

    companion object {
        private const val TAG = "Feed.Sticker.Doc"

        fun isWaDocStickerItem(type: Int): Boolean {
            return TAG.hashCode() == type
        }
    }

    override fun getItemType(): Int = TAG.hashCode()
}
