/*
 * Feeds the view model's upload UI state flow to an UploadUIStateCollector for the same activity.
 */
package com.bratelio.sticker.moudle.detail

class UploadStateLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.uploadUIState.collect(UploadUIStateCollector(activity))
    }
}
