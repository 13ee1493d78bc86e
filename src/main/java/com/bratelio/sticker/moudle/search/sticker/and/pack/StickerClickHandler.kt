/*
 * Handles a tap on a sticker in the search results. It logs a click event with the sticker's list
 * position, reports the view item attached to the sticker if there is one, and opens the sticker's
 * detail page. The class is itself the click callback, and invoke forwards to handleStickerClick.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.lang.ObjectStore
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.click.ItemClickReporter
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchStickerAdapter
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapterHelper
import com.bratelio.sticker.opener.OpenStickerDetailParams
import com.bratelio.sticker.pojo.OnlineSticker

internal class StickerClickHandler(private val adapter: SearchStickerAdapter) : (OnlineSticker) -> Unit {
    fun handleStickerClick(onlineSticker: OnlineSticker) {
        val strategy = onlineSticker.strategy
        // The safe cast leaves stickerItem null when the extra is missing or is not an Item, which
        // skips the report below.
        val stickerItem = onlineSticker.extras.getObjectExtra("ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY") as? Item
        AnalysisManager.sendEvent(
            "Search_Sticker_Item_Click",
            EventParams.build("index", StickerBaseAdapterHelper.getOnlineStickerPositionFromList(adapter.items, onlineSticker).toString())
        )
        stickerItem?.let { ItemClickReporter.addReport(it) }
        // The context comes from ObjectStore, so no fragment is needed, and strategy and the item
        // reach the detail page through OpenStickerDetailParams.
        ContentOpener.openSticker(ObjectStore.getContext(), onlineSticker.getId(), null, null, false,
            "search_all", null, onlineSticker.isHD, onlineSticker.anim, null,
            OpenStickerDetailParams(null, null, -1, strategy, stickerItem))
    }

    override fun invoke(onlineSticker: OnlineSticker) {
        handleStickerClick(onlineSticker)
    }
}
