package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class UploadUIStateCollector(private val activity: PackDetail2Activity) :
    FlowCollector<PackDetailUIState.UploadUIState> {
    override suspend fun emit(value: PackDetailUIState.UploadUIState) {
        onUploadState(value)
    }

    /**
     * Each upload state is bound in emission order, with no filtering here.
     */
    suspend fun onUploadState(state: PackDetailUIState.UploadUIState) {
        activity.bindUploadState(state)
    }
}
