package com.bratelio.sticker.moudle.detail

import androidx.lifecycle.viewModelScope

import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadStatus
import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadUIState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class DownloadStateCollector(private val viewModel: PackDetailViewModel) :
    FlowCollector<DownloadUIState> {

    override suspend fun emit(value: DownloadUIState) {
        when (value.status) {
            // UI_SUCCESS is handed to DownloadFlow in its own coroutine, so this collector does
            // not wait out the delay. A status that arrives later can therefore reach
            // downloadUIState first.
            DownloadStatus.UI_SUCCESS -> {
                viewModel.viewModelScope.launch { DownloadFlow(viewModel, value)() }
            }
            else -> viewModel.downloadUIState.emit(value)
        }
    }
}
