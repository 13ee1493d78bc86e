/*
 * Turns cloud upload events for the model's sticker pack into UploadUIState values on a producer
 * channel. START leaves the channel open. Login failure, upload failure, generic failure and
 * success each send one terminal status and close the channel, which releases the awaitClose in
 * UploadPackCoroutine.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.PojoUtils
import com.bratelio.sticker.pojo.StickerPack

import kotlinx.coroutines.channels.ProducerScope

internal class UploadPackCallback(
    private val model: PackDetailViewModel,
    private val scope: ProducerScope<PackDetailUIState.UploadUIState>
) : DataCallback.UploadCallback() {
    override fun onStart(pack: StickerPack?) {
        super.onStart(pack)
        Logger.d("PackDetailViewModel", "internalUpload onStart: ")
        scope.trySend(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.START))
    }

    override fun onLoginFailed(pack: StickerPack?) {
        super.onLoginFailed(pack)
        Logger.d("PackDetailViewModel", "internalUpload onLoginFailed: ")
        scope.trySend(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.FAIL))
        scope.channel.close()
    }

    override fun onUploadFailed(pack: StickerPack?) {
        super.onUploadFailed(pack)
        Logger.d("PackDetailViewModel", "internalUpload onUploadFailed: ")
        scope.trySend(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.FAIL))
        scope.channel.close()
    }

    override fun onUploadSucc(pack: StickerPack?, onlineSticker: OnlineStickerPack?) {
        // The superclass gets the model's previous onlineStickerPack, not the onlineSticker
        // argument. The model takes the argument only on the next lines, and that argument may be
        // null.
        super.onUploadSucc(pack, model.onlineStickerPack)
        Logger.d("PackDetailViewModel", "internalUpload onUploadSucc: ")
        model.onlineStickerPack = onlineSticker
        scope.trySend(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.SUCCESS))
        scope.channel.close()
    }

    /**
     * Acts as a filter: events count for this callback only when PojoUtils.isEquals matches the
     * pack to the model's current stickerPack.
     */
    override fun isAccess(pack: StickerPack?): Boolean {
        Logger.d("PackDetailViewModel", "internalUpload isAccess: ")
        return PojoUtils.isEquals(model.stickerPack, pack)
    }

    /**
     * This handler does not log and sends FAIL, the same status as the specific failure handlers.
     */
    override fun onFailed(pack: StickerPack?, e: Throwable?) {
        super.onFailed(pack, e)
        scope.trySend(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.FAIL))
        scope.channel.close()
    }
}
