/*
 * Subscribes the activity to its view model's dialog-state flow through a DldDialogCollector.
 */
package com.bratelio.sticker.moudle.detail

/**
 * DLD（下载广告）对话框状态处理 - 监听 DLD 对话框状态
 */
class DldDialogLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.dldDialogState.collect(DldDialogCollector(activity))
    }
}
