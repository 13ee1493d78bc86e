/*
 * Forwards every upload status unchanged into the view model's uploadUIState, which drops values
 * that arrive while nobody collects.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

internal class UploadStateCollector2(private val model: PackDetailViewModel) :
    FlowCollector<PackDetailUIState.UploadUIState> {
    override suspend fun emit(value: PackDetailUIState.UploadUIState) {
        model.uploadUIState.emit(value)
    }
}
