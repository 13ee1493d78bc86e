/*
 * Toggles one sticker in a copy of the current selection: it removes the sticker if present, or
 * otherwise adds it to the front after the count and animated-type checks. Null means the add was
 * rejected and the reason was reported through onSelectLimit.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pack.StickerPackValidator

internal class ToggleSelectionLambda(
    private val model: PackEditViewModel,
    private val stickerData: String
) {
    suspend operator fun invoke(): List<PackEditItemData?>? {
        val updated = model.selectedStickersFlow.value.toMutableList()

        // 情况1：贴纸已存在于列表中，移除它
        val existingItem = updated.firstOrNull {
            it is PackEditStickerItemData && it.data == stickerData
        }
        if (existingItem != null) {
            // Only the first matching entry is removed, and removal never runs the limit checks.
            updated.remove(existingItem)
            return updated
        }

        // 情况2：贴纸不存在于列表中，添加它
        // 检查是否达到最大限制
        if (updated.size >= StickerPackValidator.STICKER_SIZE_MAX) {
            model.onSelectLimit?.invoke(PackEditViewModel.SelectLimit.COUNT)
            return null  // 未执行任何更改
        }

        // 检查类型冲突
        val firstItem = updated.firstOrNull()
        // A null first entry, or an empty list, lets any sticker type through.
        if (firstItem != null && model.stickerIsAnim(firstItem) != model.stickerIsAnim(stickerData)) {
            model.onSelectLimit?.invoke(PackEditViewModel.SelectLimit.MIX)
            return null  // 未执行任何更改
        }

        // 检查通过，在列表首部添加该贴纸
        updated.add(0, PackEditStickerItemData(stickerData))
        return updated
    }
}
