/*
 * Extends StyleStickerAdapter so that every append of items also marks online items as DIY extras.
 * After super.appendItems, tryAddDiyFlag scans the whole item list, checking a per-id cache in
 * SpreadHelper before computing isExtraDiy and caching the answer. Nothing is marked unless
 * SpreadHelper.sdSpreadDiy is non-null and listFlag is true.
 */
package com.bratelio.sticker.mvp.sticker.adapter

import android.view.LayoutInflater
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.main.style.sticker.StyleStickerAdapter
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper

class StyleStickerListWrapperAdapter(layoutInflater: LayoutInflater,
                                     onItemAction: StickerBaseAdapter.OnItemAction<FeedOnlineStickerItem>) : StyleStickerAdapter(layoutInflater, onItemAction) {

    /**
     * A cached true sets the flag, and a cached false skips the item. A missing entry is computed,
     * sets the flag if true, and is cached either way. The flag is only ever set to 1, never
     * cleared.
     */
    private fun tryAddDiyFlag() {
        val spreadData = SpreadHelper.sdSpreadDiy ?: return
        if (!SpreadHelper.listFlag) return
        items?.forEachIndexed { index, any ->
            if (any !is FeedOnlineStickerItem) return@forEachIndexed
            if (any.item == null) return@forEachIndexed
            val id = any.id
            val find = SpreadHelper.findDiyExtraCache(id)
            if (find == null) {
                val extraDiy = SpreadHelper.isExtraDiy(spreadData, id)
                if (extraDiy) {
                    any.listDiyFlag = 1
                }
                SpreadHelper.cacheExtraDiy(id, extraDiy)
            } else if (find) {
                any.listDiyFlag = 1
            }
        }
    }

    override fun appendItems(list: MutableList<Any?>?) {
        // Runs first so the new items are already in items when the scan runs.
        super.appendItems(list)
        tryAddDiyFlag()
    }
}
