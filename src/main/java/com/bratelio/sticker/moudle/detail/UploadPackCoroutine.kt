package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.FragmentActivity

import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.DataCenter

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class UploadPackCoroutine(
    private val activity: FragmentActivity,
    private val model: PackDetailViewModel,
    private val forceUpload: Boolean
) {
    suspend operator fun invoke(scope: ProducerScope<PackDetailUIState.UploadUIState>) {
        var uploadClackback: DataCallback.UploadCallback? = UploadPackCallback(model, scope)
        // Registered before uploadPack so callbacks fired during the call are not missed.
        DataCenter.getInstance().cloudManager.registCallback(uploadClackback)
        // stickerPack must be set before this runs, or the non-null assertion throws.
        DataCenter.getInstance().cloudManager.uploadPack(activity, model.stickerPack!!, forceUpload, false, "PackDetail")
        // Suspends until a terminal callback or cancellation closes the channel; the callback is
        // unregistered either way.
        scope.awaitClose {
            DataCenter.getInstance().cloudManager.unregistCallback(uploadClackback)
            uploadClackback = null
        }
    }
}
