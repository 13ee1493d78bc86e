/*
 * Handles a tap on a mix sticker shown inside a search result. It logs a click event with the
 * origin sticker's list position, then opens the mix sticker's detail. The class is itself the
 * click callback, and invoke only forwards to handleMixStickerClick.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchStickerAdapter
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapterHelper
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.pojo.OnlineSticker

internal class MixStickerClickHandler(
    private val adapter: SearchStickerAdapter,
    private val fragment: SearchAllFragment
) : (OnlineSticker, MixSticker) -> Unit {
    fun handleMixStickerClick(originSticker: OnlineSticker, sticker: MixSticker) {
        AnalysisManager.sendEvent(
            "Search_Sticker_Item_Click", hashMapOf(
                "portal" to "MixSticker",
                "index" to StickerBaseAdapterHelper.getOnlineStickerPositionFromList(adapter.items, originSticker).toString()
            )
        )
        // The id is the mix sticker's own, but the HD and animation flags come from the origin
        // sticker.
        ContentOpener.openSticker(
            fragment.context, sticker.onlineId, null, null, false, "MixSticker", null,
            originSticker.isHD,
            originSticker.anim,
            sticker, null
        )
    }

    override fun invoke(originSticker: OnlineSticker, sticker: MixSticker) {
        handleMixStickerClick(originSticker, sticker)
    }
}
