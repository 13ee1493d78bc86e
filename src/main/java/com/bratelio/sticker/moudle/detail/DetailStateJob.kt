/*
 * Collects the view model's detail UI state flow into a DetailStateCollector, suspending while
 * collection runs.
 */
package com.bratelio.sticker.moudle.detail

class DetailStateJob(private val activity: PackDetail2Activity) {
    suspend fun execute() {
        activity.viewModel.detailUIState
            .collect(
                DetailStateCollector(activity)
            )
    }
}
