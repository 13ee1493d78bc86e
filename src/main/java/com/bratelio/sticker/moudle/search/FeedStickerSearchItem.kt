/*
 * Wraps an online sticker as a search result row with its own item-type code, which
 * isStickerSearchItem matches.
 */
package com.bratelio.sticker.moudle.search

import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.pojo.OnlineSticker

class FeedStickerSearchItem(val onlineSticker: OnlineSticker) : FeedOnlineStickerItem(onlineSticker) {

    override val imgUrl: String
        get() {
            // Falls back to the original image when thumb is null, empty or only whitespace.
            return if (onlineSticker.thumb.isNullOrBlank()) {
                onlineSticker.original
            } else {
                onlineSticker.thumb
            }
        }

    override fun getItemType(): Int {
        return -623077911
    }


    companion object {
        private const val TAG = "Feed.Sticker.Search"
        @JvmStatic
        fun isStickerSearchItem(type: Int): Boolean {
            return -623077911 == type
        }
    }
}
