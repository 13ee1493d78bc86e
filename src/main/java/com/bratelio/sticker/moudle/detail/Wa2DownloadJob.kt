/*
 * Collects the view model's wa2DownloadFlow into a Wa2DownloadCollector, suspending while
 * collection runs.
 */
package com.bratelio.sticker.moudle.detail

class Wa2DownloadJob(private val activity: PackDetail2Activity) {
    suspend fun execute() {
        activity.viewModel.wa2DownloadFlow.collect(
            Wa2DownloadCollector(activity)
        )
    }
}
