/*
 * Computes the selected online stickers without the given one, working on a copy so the view
 * model's current value stays unchanged.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.CoroutineScope

internal class RemoveOnlineSticker(
    private val model: PackEditViewModel,
    private val sticker: OnlineSticker,
) : suspend (CoroutineScope) -> MutableList<OnlineSticker> {
    override suspend fun invoke(scope: CoroutineScope): MutableList<OnlineSticker> {
        val info = ArrayList(model.selectedOnlineStickerFlow.value)
        // Removes every entry sharing the id, not only the first.
        info.removeAll(OnlineStickerIdMatcher(sticker))
        return info
    }
}
