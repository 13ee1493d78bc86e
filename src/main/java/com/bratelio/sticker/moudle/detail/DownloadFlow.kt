/*
 * Emits a CONNECT download state and then waits a random one to two seconds on the IO dispatcher.
 * It then emits the state passed in at construction to the view model's download flow. Collectors
 * therefore always see CONNECT before that final state.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadStatus
import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadUIState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadFlow(
    private val viewModel: PackDetailViewModel, private val state: DownloadUIState
) {

    suspend operator fun invoke() {
        viewModel.downloadUIState.emit(
            DownloadUIState(
                DownloadStatus.CONNECT
            )
        )
        withContext(Dispatchers.IO) {
            RandomDelay()()
        }
        viewModel.downloadUIState.emit(state)
    }
}
