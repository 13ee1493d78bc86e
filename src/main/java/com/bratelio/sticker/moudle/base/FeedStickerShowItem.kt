/*
 * Feed item for an OnlineSticker whose type is the hash of its own tag and whose image prefers the
 * large thumbnail.
 */
package com.bratelio.sticker.moudle.base

import com.bratelio.sticker.pojo.OnlineSticker
import kotlin.jvm.JvmStatic

class FeedStickerShowItem(
    val onlineSticker: OnlineSticker
) : FeedOnlineStickerItem(onlineSticker) {

    /**
     * Falls back to the original URL when the large thumbnail is null or blank.
     */
    override fun getImgUrl(): String {
        return if (onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.LARGE).isNullOrBlank())
            onlineSticker.original
        else
            onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.LARGE)
    }

    companion object {
        private const val TAG = "Feed.Sticker.Show"

        @JvmStatic
        fun isStickerShowItem(type: Int): Boolean {
            return TAG.hashCode() == type
        }
    }

    override fun getItemType(): Int = TAG.hashCode()
}
