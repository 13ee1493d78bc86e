package com.bratelio.sticker.moudle.detail

import androidx.fragment.app.FragmentActivity
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.UGCPackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

/**
 * No upload state is emitted while logged out; the login callback receives the model and context.
 */
internal suspend fun UploadPackCoroutine(model: PackDetailViewModel, context: FragmentActivity) {
    if (UserCenter.getInstance().loginState == UserCenter.LoginState.NOT_LOGIN) {
        UserCenter.startLogin(
            context.supportFragmentManager,
            3,
            "PackDetail",
            UploadPackLoginCallback(model, context)
        )
    } else if (UserCenter.getInstance().user.role == 100) {
        model.uploadUIState.emit(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.LIMIT))
    } else {
        // START goes out before either branch, so it is also sent when only search visibility
        // changes.
        model.uploadUIState.emit(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.START))
        // Throws if stickerPack is null. Packs not yet privately uploaded always go through a full
        // upload.
        if (!UGCPackHelper.isPrivateUploaded(model.stickerPack!!.identifier)) {
            model.internalUpload(context)
                .catch { UploadErrorHandler2(it) }
                .collect(UploadStateCollector2(model))
        } else {
            // The repository call runs on the IO dispatcher; a null result below falls back to a
            // full upload.
            model.onlineStickerPack = withContext(Dispatchers.IO) {
                StickerRepository.getInstance()
                    .changeAllowSearch(true, model.stickerPack!!.identifier)
            }
            if (model.onlineStickerPack == null) {
                model.internalUpload(context)
                    .catch { UploadErrorHandler() }
                    .collect(UploadStateCollector(model))
            } else {
                model.uploadUIState.emit(PackDetailUIState.UploadUIState(PackDetailUIState.UploadStatus.SUCCESS))
            }
        }
    }
}
