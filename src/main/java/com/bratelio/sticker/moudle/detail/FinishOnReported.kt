/*
 * Flow collector that closes the detail activity each time the report flow emits, unless the
 * dialog's host activity is already dead.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog
import com.bratelio.sticker.utils.ViewUtils
import kotlinx.coroutines.flow.FlowCollector

class FinishOnReported(
    private val dialog: StickerListMenuBottomSheetDialog,
    private val activity: PackDetail2Activity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!ViewUtils.activityIsDead(dialog.activity)) activity.finish()
    }
}
