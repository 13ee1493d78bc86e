/*
 * Saves the sticker file at item.path on an IO coroutine and reports the outcome through an
 * optional callback. Unless isUnlockWaterMark is set, a watermarked file from tryAddWatermark
 * replaces the source before savePictures is called with saveID.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.tryAddWatermark
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocalPathStickerSaverImpl(item: LocalPathSticker) : Saver<LocalPathSticker>(item) {

    private val TAG: String = "LocalPathSticker"

    override val saveID: String
        get() = item.id

    override fun save(onSaveComplate: ((Boolean, List<File>) -> Unit)?) {
        // GlobalScope ties this job to no caller lifecycle, and the callback runs on an IO thread.
        GlobalScope.launch(Dispatchers.IO) {
            val saveID = saveID
            val stickerPath = item.path
            var fileResult = File(stickerPath)
            // A missing source file reports false with an empty list and skips every later step.
            if (!fileResult.exists()) {
                onSaveComplate?.invoke(false, listOf())
                return@launch
            }

            if (!isUnlockWaterMark){
                with(fileResult) {
                    val waterMarkFile1 = tryAddWatermark(this, saveID)
                    Logger.d(TAG, "waterMarkFile1 : ${waterMarkFile1?.path}")
                    // A null watermark result falls back to the unmarked source, so the save still
                    // goes ahead.
                    val waterMarkFile2 = waterMarkFile1 ?: this
                    Logger.d(TAG, "waterMarkFile2 : ${waterMarkFile2.path}")
                    fileResult = waterMarkFile2
                }
            }


            val saveResult = if (fileResult.exists()) {
                fileResult.savePictures(saveID)
            } else null
            // Success requires the returned file to exist; the callback then gets true and a
            // one-element list.
            if (saveResult != null && saveResult.exists()) {
                Logger.d(TAG, "success")
                onSaveComplate?.invoke(true, mutableListOf(saveResult))
            } else {
                Logger.d(TAG, "error")
                onSaveComplate?.invoke(false, listOf())
            }
        }
    }
}
