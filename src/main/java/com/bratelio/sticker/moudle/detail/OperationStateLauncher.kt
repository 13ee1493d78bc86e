/*
 * Feeds the view model's operation UI state flow to an OperationStateCollector bound to the same
 * activity.
 */
package com.bratelio.sticker.moudle.detail

/**
 * 操作状态处理 - 监听操作状态
 */
class OperationStateLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.operationUIState.collect(OperationStateCollector(activity))
    }
}
