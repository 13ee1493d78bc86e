/*
 * Wraps each recommended online sticker in an item with the default flag and passes the list to
 * the adapter, skipped while the adapter is null.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.FlowCollector

class RecommendStickersCollector(private val fragment: PackEditPageFragment) :
    FlowCollector<List<OnlineSticker>> {
    override suspend fun emit(value: List<OnlineSticker>) {
        fragment.packMakeStickerAdapter?.setRecommendStickers(
            value.map { PackEditOnlineStickerItemData(it) }
        )
    }
}
