/*
 * Feeds the view model's download UI state flow to a DownloadStateCollector bound to the same
 * activity.
 */
package com.bratelio.sticker.moudle.detail

/**
 * 下载状态处理 - 监听下载状态
 */
class DownloadStateLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.downloadUIState.collect(DownloadStateCollector(activity))
    }
}
