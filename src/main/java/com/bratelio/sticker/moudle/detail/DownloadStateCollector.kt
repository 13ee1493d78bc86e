/*
 * Passes every download UI state from the view model's flow straight to the activity's
 * bindDownloadState, with no filtering.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class DownloadStateCollector(private val activity: PackDetail2Activity) :
    FlowCollector<PackDetailUIState.DownloadUIState> {
    override suspend fun emit(value: PackDetailUIState.DownloadUIState) {
        onDownloadState(value)
    }

    suspend fun onDownloadState(state: PackDetailUIState.DownloadUIState) {
        activity.bindDownloadState(state)
    }
}
