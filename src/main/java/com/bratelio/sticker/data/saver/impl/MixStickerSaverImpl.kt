/*
 * Copies one mix sticker's local image into saved pictures on an IO coroutine, watermarking it
 * first when required, and reports the saved file through the optional callback.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.tryAddWatermark
import com.bratelio.sticker.pojo.MixSticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MixStickerSaverImpl(waSticker: MixSticker) : Saver<MixSticker>(waSticker) {
    private val TAG = "MixStickerSaver"

    override val saveID: String get() {
        return item.onlineId
    }


    override fun save(callback: ((success: Boolean, saveFiles: List<File>) -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            val sid = saveID
            val path = item.path
            var file = File(path)
            // A missing source fails at once, before any watermark or save.
            if (!file.exists()) {
                callback?.invoke(false, emptyList())
                return@launch
            }

            var saveFile: File? = null
            // Watermarking applies unless unlocked, or whenever the force flag is exactly true; a
            // null flag counts as off.
            if (!isUnlockWaterMark || (isForceWaterMark == true)) {
                val waterMarkFile1 = tryAddWatermark(file, sid)
                Logger.d(TAG, "waterMarkFile1 : ${waterMarkFile1?.path}")

                // A null watermark result means the original image is saved instead.
                val waterMarkFile = waterMarkFile1 ?: file
                Logger.d(TAG, "waterMarkFile2 : ${waterMarkFile.path}")
                file = waterMarkFile
            }

            if (file.exists()) {
                saveFile = savePictures(file, sid)
            }

            // Success needs a returned file that also exists on disk.
            if (saveFile != null && saveFile.exists()) {
                Logger.d(TAG, "success")
                callback?.invoke(true, mutableListOf(saveFile))
            } else {
                Logger.d(TAG, "error")
                callback?.invoke(false, emptyList())
            }
        }
    }
}
