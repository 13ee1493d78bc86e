/*
 * Feed entry for one sticker search result, with its own view type and an image URL that prefers
 * the thumbnail.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.ui

import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.pojo.OnlineSticker

class FeedStickerSearchItem(val onlineSticker: OnlineSticker) :
    FeedOnlineStickerItem(onlineSticker) {
    override fun getImgUrl(): String {
        // A null or blank thumb falls back to original; for example, a thumb of "" loads the
        // original image.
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
        fun isStickerSearchItem(viewType: Int): Boolean {
            return -623077911 == viewType
        }
    }
}
