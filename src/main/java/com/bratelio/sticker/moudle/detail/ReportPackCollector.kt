/*
 * Collects the view model's report flow, finishing the activity through FinishOnReported on each
 * emission. It suspends until the flow completes or its coroutine is cancelled.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog

class ReportPackCollector(
    private val dialog: StickerListMenuBottomSheetDialog,
    private val activity: PackDetail2Activity
) {
    suspend fun collect() {
        activity.viewModel.reportPack().collect(FinishOnReported(dialog, activity))
    }
}
