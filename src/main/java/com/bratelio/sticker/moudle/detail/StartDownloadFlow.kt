/*
 * Turns a callback-based pack download into a producer of download UI states. It registers a
 * listener with the cloud manager, starts downloading the view model's online pack, then suspends
 * until the channel closes. Listener events become START, PROGRESS, SAVE_SUCCESS, UI_SUCCESS or
 * FAIL states. Each terminal event closes the channel, which resumes awaitClose and unregisters
 * the listener.
 */
package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.DataCenter
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.PojoUtils
import com.bratelio.sticker.pojo.StickerPack
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

object StartDownloadFlow {
   suspend operator fun invoke(activity: FragmentActivity,viewModel: PackDetailViewModel,producerScope: ProducerScope<PackDetailUIState.DownloadUIState>){
       // Captured before the download starts and later passed to waitSimulateTime on success.
       val startTime = System.currentTimeMillis()
       var callback = object : DataCallback.IDownloadCallback<OnlineStickerPack?> {
           override fun onDownloadFailed(srcStickerPack: OnlineStickerPack?) {
               Logger.d("PackDetailViewModel", "startDownload onDownloadFailed: ")
               // trySend is used because these callbacks cannot suspend; if the channel is already
               // closed, the state is dropped instead of thrown.
               producerScope.trySend(
                   PackDetailUIState.DownloadUIState(
                       PackDetailUIState.DownloadStatus.FAIL
                   )
               )
               // Closing ends the flow, and awaitClose below then unregisters this callback.
               producerScope.channel.close()
           }

           override fun onSuccess(srcStickerPack: OnlineStickerPack?, targetStickerPack: StickerPack?) {
               Logger.d("PackDetailViewModel", "startDownload onSuccess: ")
               // The local pack is stored on the view model before any success state is sent, so
               // it is already set when those states reach collectors.
               viewModel.stickerPack = targetStickerPack
               viewModel.waitSimulateTime(startTime)
               // SAVE_SUCCESS is sent only when the WA2 download check passes, while UI_SUCCESS
               // follows in every case.
               if (WAHelper.isWA2DownloadEnable(false)) {
                   producerScope.trySend(
                       PackDetailUIState.DownloadUIState(
                           PackDetailUIState.DownloadStatus.SAVE_SUCCESS
                       )
                   )
               }
               producerScope.trySend(
                   PackDetailUIState.DownloadUIState(
                       PackDetailUIState.DownloadStatus.UI_SUCCESS
                   )
               )
               // This runs in the view model's scope rather than the producer's, so the save can
               // still run after the channel is closed below, and the close does not wait for it.
               viewModel. viewModelScope.launch {
                   // Save the pack locally only when no WhatsApp variant is installed
                   if (!WhitelistCheck.isWhatsAppConsumerAppInstalled(ObjectStore.getContext().packageManager) &&
                       !WhitelistCheck.isWhatsAppSmbAppInstalled(ObjectStore.getContext().packageManager) &&
                       !WhitelistCheck.isGBWhatsAppAppInstalled(ObjectStore.getContext().packageManager)
                   ) {
                       srcStickerPack?.let {
                           // The save callback ignores its arguments, so a failed save sends no
                           // state.
                           Saver.with(srcStickerPack).save { _, _ -> }
                       }
                   }
               }
               producerScope.channel.close()
           }

           override fun isAccess(srcStickerPack: OnlineStickerPack?): Boolean {
               Logger.d("PackDetailViewModel", "startDownload isAccess: ")
               // Decides whether an event belongs to this download by comparing its pack with the
               // view model's online pack.
               return PojoUtils.isEquals(viewModel.onlineStickerPack, srcStickerPack)
           }

           override fun onFailed(srcStickerPack: OnlineStickerPack?, e: Throwable?) {
               Logger.d("PackDetailViewModel", "startDownload onFailed: ")
               producerScope.trySend(
                   PackDetailUIState.DownloadUIState(
                       PackDetailUIState.DownloadStatus.FAIL
                   )
               )
               producerScope.channel.close()
           }

           override fun onProcess(srcStickerPack: OnlineStickerPack?, progress: Long, max: Long) {
               // Progress states keep the channel open and carry progress and max unchanged.
               producerScope.trySend(
                   PackDetailUIState.DownloadUIState(
                       PackDetailUIState.DownloadStatus.PROGRESS,
                       progress,
                       max
                   )
               )
           }

           // A permission failure is handled like any other failure: FAIL is sent, then the
           // channel closes.
           override fun onRequestPermissionFailed(pack: OnlineStickerPack?) {
               Logger.d("PackDetailViewModel", "startDownload onRequestPermissionFailed: ")
               producerScope.trySend(
                   PackDetailUIState.DownloadUIState(
                       PackDetailUIState.DownloadStatus.FAIL
                   )
               )
               producerScope.channel.close()
           }

           override fun onStart(stickerPack: OnlineStickerPack?) {
               Logger.d("PackDetailViewModel", "startDownload start: ")
               producerScope.trySend(
                   PackDetailUIState.DownloadUIState(
                       PackDetailUIState.DownloadStatus.START
                   )
               )
           }
       }
       // The callback is registered before downloadPack, so the earliest events such as onStart
       // already have a listener.
       DataCenter.getInstance().cloudManager.registCallback(callback)
       DataCenter.getInstance().cloudManager.downloadPack(
           activity,
           viewModel.onlineStickerPack
       )
       // Suspends until a terminal callback closes the channel or the collector cancels, and in
       // either case removes the listener.
       producerScope.awaitClose {
           DataCenter.getInstance().cloudManager.unregistCallback(callback)
       }
   }
}
