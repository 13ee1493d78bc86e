/*
 * Wraps each downloading online sticker in an item flagged true and replaces the adapter's
 * downloading list, doing nothing while the adapter is null.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.FlowCollector

class DownloadingStickersCollector(private val fragment: PackEditPageFragment) :
    FlowCollector<List<OnlineSticker>> {
    override suspend fun emit(value: List<OnlineSticker>) {
        fragment.packMakeStickerAdapter?.setDownloadingStickers(
            value.map { PackEditOnlineStickerItemData(it, true) }
        )
    }
}
