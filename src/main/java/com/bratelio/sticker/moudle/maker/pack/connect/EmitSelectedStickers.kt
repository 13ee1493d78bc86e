/*
 * Turns sticker names into local sticker items in the same order and emits that list as the view
 * model's selected stickers.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import kotlinx.coroutines.CoroutineScope

internal class EmitSelectedStickers(
    private val stickerNames: MutableList<String>,
    private val model: PackEditViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = mutableListOf<PackEditItemData>()
        stickerNames.forEach {
            data.add(PackEditStickerItemData(it))
        }
        model.selectedStickersFlow.emit(data)
    }
}
