/*
 * Recomputes the detail buttons: add shows once the pack is downloaded, and it counts as added if
 * flagged or downloaded under the WA2 flow.
 */
package com.bratelio.sticker.moudle.detail

object UpdateUiStateLambda {
   suspend operator fun invoke(viewModel: PackDetailViewModel) {

       val isShowAdd = viewModel.isDownloaded()
       val isAdded=viewModel.isAdded || (viewModel.wa2DownloadFlow.value && viewModel.isDownloaded())
       val isOnline=viewModel.isOnlinePack()
       viewModel.operationUIState.emit(PackDetailUIState.OperationUIState(isShowAdd,isAdded,isOnline))
       viewModel.activeUIState.emit(viewModel.isAdded)
   }
}
