package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class UploadStateCollector(private val viewModel: PackDetailViewModel) : FlowCollector<PackDetailUIState.UploadUIState> {
   /**
    * Forwards each upload state as is; suspends until uploadUIState accepts it.
    */
   override suspend fun emit(value: PackDetailUIState.UploadUIState) {
       viewModel.uploadUIState.emit(value)
   }
}
