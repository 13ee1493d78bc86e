/*
 * Adds a batch of sticker strings to a copy of the view model's current selection and returns that
 * copy, or null when the batch is rejected after reporting the reason through onSelectLimit. The
 * flow itself is only read, never written.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pack.StickerPackValidator

internal class AddStickersLambda(
    private val viewModel: PackEditViewModel,
    private val stickers: List<String>
) {
    /**
     * Returning null throws away the whole copy, so stickers accepted earlier in the same batch
     * are discarded too.
     */
    suspend operator fun invoke(): List<PackEditItemData?>? {
        val updated = viewModel.selectedStickersFlow.value.toMutableList()

        stickers.forEach { stickerData ->
            // 检查贴纸是否已存在于列表中
            val existingItem = updated.firstOrNull {
                // A sticker that is already selected, or repeated within this batch, is skipped
                // without any checks.
                it is PackEditStickerItemData && it.data == stickerData
            }

            if (existingItem == null) {
                // 检查是否达到最大限制
                if (updated.size >= StickerPackValidator.STICKER_SIZE_MAX) {
                    viewModel.onSelectLimit?.invoke(PackEditViewModel.SelectLimit.COUNT)
                    return null  // 未执行任何更改
                }

                // 检查类型冲突
                if (updated.isNotEmpty()) {
                    val firstItem = updated.firstOrNull()
                    // A null first entry skips this check.
                    if (firstItem != null && viewModel.stickerIsAnim(firstItem) != viewModel.stickerIsAnim(stickerData)) {
                        viewModel.onSelectLimit?.invoke(PackEditViewModel.SelectLimit.MIX)
                        return null  // 未执行任何更改
                    }
                }

                // 检查通过，在列表首部添加该贴纸
                updated.add(0, PackEditStickerItemData(stickerData))
            }
        }
        return updated
    }
}
