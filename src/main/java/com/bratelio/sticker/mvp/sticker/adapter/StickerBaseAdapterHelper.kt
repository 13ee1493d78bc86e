/*
 * Looks up the position of one sticker among a feed list's online-sticker items, returning -1 when
 * the list is null or no entry holds that exact object.
 */
package com.bratelio.sticker.mvp.sticker.adapter

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.DebugUtils

object StickerBaseAdapterHelper {
    private const val TAG = "StickerBaseAdHelp"

    @JvmStatic
    fun getOnlineStickerPositionFromList(list: List<*>?, sticker: OnlineSticker?): Int {
        var position = -1
        if (list != null) {
            // The index counts only FeedOnlineStickerItem entries, not the whole list, and matches
            // by reference (===), so an equal copy is not found.
            position = list.filterIsInstance(FeedOnlineStickerItem::class.java).indexOfFirst {
               it.item === sticker
            }
        }
        if (DebugUtils.isDebug()) {
            Logger.d(TAG, "position = $position authorName = " + sticker?.authorName + " id = " + sticker?.id)
        }
        return position
    }

}
