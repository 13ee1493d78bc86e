/*
 * Returns the selection with f prepended as a local item, or null when a local item named f is
 * already selected. It applies no cap or animation check and emits nothing.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

suspend fun PackEditViewModel.SelectedStickersWithAddedSuspend(f: String): List<PackEditItemData>? {
    val combineList = selectedStickersFlow.value.toMutableList()
    val selectedList = combineList.filterIsInstance<PackEditStickerItemData>().map { it.data }
    if (!selectedList.contains(f)) {
        val result = selectedStickersFlow.value.toMutableList()
        result.add(0, PackEditStickerItemData(f))
        return result
    }
    return null
}
