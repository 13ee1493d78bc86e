/*
 * Feeds the view model's share-link flow to a ShareLinkCollector bound to the same activity.
 */
package com.bratelio.sticker.moudle.detail

/**
 * 分享链接处理 - 监听分享链接
 */
class ShareLinkLauncher(private val activity: PackDetail2Activity) {
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.viewModel.shareLinkState.collect(ShareLinkCollector(activity))
    }
}
