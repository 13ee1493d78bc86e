/*
 * Feeds the view model's related-pack UI state flow to a RelatedStateCollector bound to the same
 * activity.
 */
package com.bratelio.sticker.moudle.detail

/**
 * 相关表情包状态处理 - 监听相关表情包状态
 */
class RelatedStateLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.relatedUIState.collect(RelatedStateCollector(activity))
    }
}
