/*
 * Runs a pack upload for the detail screen. The class registers an UploadPackCallback, starts the
 * cloud upload, and suspends until the callback closes the channel; then it unregisters the
 * callback. The top-level function decides whether to upload at all, based on login state, user
 * role and whether the pack was already privately uploaded.
 */
package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.FragmentActivity

import com.bratelio.sticker.data.DataCallback
import com.bratelio.sticker.data.DataCenter

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.UGCPackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

class UploadPackCoroutine(
    private val activity: FragmentActivity,
    private val model: PackDetailViewModel,
    private val forceUpload: Boolean
) {
    suspend operator fun invoke(scope: ProducerScope<PackDetailUIState.UploadUIState>) {
        var uploadClackback: DataCallback.UploadCallback? = UploadPackCallback(model, scope)
        // Registering before uploadPack lets the callback see events raised as soon as the upload
        // starts.
        DataCenter.getInstance().cloudManager.registCallback(uploadClackback)
        // stickerPack must be set by now; the !! throws if it is null.
        DataCenter.getInstance().cloudManager.uploadPack(activity, model.stickerPack!!, forceUpload, false, "PackDetail")
        // Suspends until the channel closes, either from a terminal status or from the collector
        // cancelling. In both cases the callback is unregistered.
        scope.awaitClose {
            DataCenter.getInstance().cloudManager.unregistCallback(uploadClackback)
            uploadClackback = null
        }
    }
}

internal suspend fun UploadPackCoroutine(model: PackDetailViewModel, context: FragmentActivity) {
    if (UserCenter.getInstance().loginState == UserCenter.LoginState.NOT_LOGIN) {
        // No upload starts here; what follows a login is left to UploadLoginListener.
        UserCenter.startLogin(
            context.supportFragmentManager,
            3,
            "PackDetail",
            UploadLoginListener(model, context)
        )
    } else if (UserCenter.getInstance().user.role == 100) {
        // Role 100 gets LIMIT and no upload is attempted.
        model.uploadUIState.emit(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.LIMIT))
    } else {
        model.uploadUIState.emit(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.START))
        if (!UGCPackHelper.isPrivateUploaded(model.stickerPack!!.identifier)) {
            model.internalUpload(context)
                .catch { UploadErrorHandler2(it) }
                .collect(UploadStateCollector2(model))
        } else {
            // For an already private-uploaded pack, ChangeAllowSearchLambda runs on the IO
            // dispatcher. A null result falls back to a full internalUpload, and a non-null one
            // goes straight to SUCCESS.
            model.onlineStickerPack = withContext(Dispatchers.IO) {
                ChangeAllowSearchLambda(model)
            }
            if (model.onlineStickerPack == null) {
                model.internalUpload(context)
                    .catch { UploadErrorHandler() }
                    .collect(UploadStateCollector2(model))
            } else {
                model.uploadUIState.emit(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.SUCCESS))
            }
        }
    }
}
