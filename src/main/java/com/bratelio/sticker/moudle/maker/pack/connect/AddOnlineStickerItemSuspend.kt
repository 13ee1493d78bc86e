/*
 * Returns a copy of the current selection with the online sticker prepended as an item built with
 * true, and emits nothing.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker

suspend fun PackEditViewModel.AddOnlineStickerItemSuspend(sticker: OnlineSticker): List<PackEditItemData> {
    val newSelectedStickers = selectedStickersFlow.value.toMutableList()
    newSelectedStickers.add(0, PackEditOnlineStickerItemData(sticker, true))
    return newSelectedStickers
}
