/*
 * Maps upload statuses into the private-pack flow: FAIL and LIMIT both become UploadFailed,
 * SUCCESS goes to the view model's uploadUIState, and every other status is dropped.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

internal class UploadPrivatePackStatusCollector(private val collector: FlowCollector<UploadPrivatePackUIState>, private val model: PackDetailViewModel) : FlowCollector<PackDetailUIState.UploadUIState> {
    override suspend fun emit(value: PackDetailUIState.UploadUIState) {
        when (value.status) {
            PackDetailUIState.UploadStatus.FAIL ->
                collector.emit(UploadPrivatePackUIState.UploadFailed())
            PackDetailUIState.UploadStatus.LIMIT ->
                collector.emit(UploadPrivatePackUIState.UploadFailed())
            PackDetailUIState.UploadStatus.SUCCESS -> model.uploadUIState.emit(value)
            else -> { }
        }
    }
}
