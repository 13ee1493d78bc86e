/*
 * Swaps a selected online sticker for its local copy in a copy of the current selection; the flow
 * itself is not written.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.CoroutineScope

internal class ReplaceOnlineStickerWithLocal(
    private val model: PackEditViewModel,
    private val sticker: OnlineSticker,
) : suspend (CoroutineScope) -> ArrayList<PackEditItemData>? {
    override suspend fun invoke(scope: CoroutineScope): ArrayList<PackEditItemData>? {
        val data = ArrayList(model.selectedStickersFlow.value)
        val targetOnlineItemData =
            data.filterIsInstance<PackEditOnlineStickerItemData>().find {
                it.onlineSticker.id == sticker.id
            } ?: return null
        val targetOnlineIndex = data.indexOf(targetOnlineItemData)
        if (targetOnlineIndex != -1) {
            // The local item is named by id, e.g. id 42 becomes "42.webp".
            data[targetOnlineIndex] =
                PackEditStickerItemData(sticker.id + ".webp")
        }
        return data
    }
}
