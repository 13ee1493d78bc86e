package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.data.UGCPackHelper

/**
 * Returns nothing; the result is the three-flag operation state and the active flag emitted on the
 * view model's flows.
 */
object UpdateUiStateLambda {
   suspend operator fun invoke(viewModel: PackDetailViewModel) {
       // checkDownloadedPack has just asked WhatsApp which downloaded packs it holds; for this pack,
       // once downloaded, that answer is its added state.
       val packId = viewModel.stickerId
       if (packId != null && viewModel.isDownloaded()) {
           viewModel.isAdded = UGCPackHelper.getAddedPackIds().contains(packId)
       }

       val isShowAdd = viewModel.isDownloaded()
       // Counts as added either from the stored flag or when WA2 download is on and the pack is
       // downloaded.
       val isAdded=viewModel.isAdded || (viewModel.wa2DownloadFlow.value && viewModel.isDownloaded())
       val isOnline=viewModel.isOnlinePack()
       viewModel.operationUIState.emit(PackDetailUIState.OperationUIState(isShowAdd,isAdded,isOnline))
       // Emits the raw isAdded flag, not the combined value above.
       viewModel.activeUIState.emit(viewModel.isAdded)
   }
}
