/*
 * Loads the pack for the detail screen from ObjectStore under the given key, falling back to the
 * model's restorePack. An online pack is kept and its local pack is fetched by identifier. A local
 * pack is cleaned and, if it came from "wa", revised.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.DataCenter
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.StickerPack

class LoadPackCoroutine(
    private val key: String,
    private val model: PackDetailViewModel
) {
    operator fun invoke() {
        val pack = ObjectStore.get(key) ?: model.restorePack
        if (pack is OnlineStickerPack) {
            model.onlineStickerPack = pack
            model.stickerPack = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), pack.identifier)
        } else if (pack is StickerPack){
            // Removes every sticker matching StickerRemovalPredicate before the pack is stored on
            // the model.
            pack.stickers.removeAll(StickerRemovalPredicate)
            if (pack.extras.getExtra("from", "local") == "wa") {
                model.reviseWAPack(pack)
            }
            model.stickerPack = pack
        }
        // If the loaded value was neither pack type, the model's earlier stickerPack is still the
        // one updated here.
        model.stickerPack?.let {
            it.publisher = UGCPackHelper.getPackTruthPublisher(it.identifier).name
        }
        DataCenter.getInstance().cloudManager.triggerCallback()
    }
}
