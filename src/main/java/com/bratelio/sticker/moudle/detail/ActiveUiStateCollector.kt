/*
 * Feeds every value of the view model's active UI state flow to a DownloadFlowCollector bound to
 * the same activity.
 */
package com.bratelio.sticker.moudle.detail

class ActiveUiStateCollector(
    private val activity: PackDetail2Activity
) {

    suspend fun collect() {
        activity.viewModel.activeUIState.collect(DownloadFlowCollector(activity))
    }
}
