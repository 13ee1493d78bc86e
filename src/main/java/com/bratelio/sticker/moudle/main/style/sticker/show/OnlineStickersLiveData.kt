/*
 * Holds the list of online stickers shown to the user and filters every non-null list before
 * observers see it. Stickers whose id is in the locally reported set, or in the
 * "OnlineStickersDownloaded" cache array, are dropped.
 */
package com.bratelio.sticker.moudle.main.style.sticker.show

import androidx.lifecycle.MutableLiveData

import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pojo.OnlineSticker

class OnlineStickersLiveData : MutableLiveData<List<OnlineSticker>>() {

    private fun eliminateDownloadedStickers(stickers:MutableList<OnlineSticker>){
        val downloaded = LiteCache.getInstance().getArray("OnlineStickersDownloaded").toMutableList()
        val eliminates = stickers.filter { it.id in downloaded }
        stickers.removeAll(eliminates)
    }

    private fun eliminateReportedStickers(stickers:MutableList<OnlineSticker>){
        val reports = LocalStickerHelper.loadReportedStickers()
        val eliminates = stickers.filter { it.id in reports }
        stickers.removeAll(eliminates)
    }

    private fun eliminateStickers(stickers:MutableList<OnlineSticker>){
        eliminateReportedStickers(stickers)
        eliminateDownloadedStickers(stickers)
    }

    /**
     * Filters a copy of the incoming list, so the caller's list is left untouched. A null value is
     * passed through unchanged.
     */
    override fun setValue(value: List<OnlineSticker>?) {
        value?.let {
            val newValue = it.toMutableList()
            eliminateStickers(newValue)
            super.setValue(newValue)
        } ?: super.setValue(value)
    }


}
