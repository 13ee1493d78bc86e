/*
 * Feeds the view model's sticker UI state flow to a StickerStateCollector for the same activity.
 */
package com.bratelio.sticker.moudle.detail

class StickerStateLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.stickerUIState.collect(StickerStateCollector(activity))
    }
}
