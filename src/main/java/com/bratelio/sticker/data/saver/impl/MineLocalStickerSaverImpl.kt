/*
 * Saves the file from item.getPath() on an IO coroutine and reports the outcome through an
 * optional callback. The steps match the local path saver, except that the watermark is also
 * applied when isForceWaterMark is true, even if isUnlockWaterMark is set.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.tryAddWatermark
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MineLocalStickerSaverImpl(waSticker: MineLocalSticker) : Saver<MineLocalSticker>(waSticker) {


    private val TAG: String = "MineLocalStickerSaver"

    override val saveID: String
        get() = item.id

    override fun save(onSaveComplate: ((Boolean, List<File>) -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            val saveID = saveID
            val stickerPath = item.getPath()
            var fileResult = File(stickerPath)
            // If the path does not exist, the callback gets false and an empty list, and nothing
            // is saved.
            if (!fileResult.exists()) {
                onSaveComplate?.invoke(false, listOf())
                return@launch
            }
            // The explicit == true check means only a true value forces the watermark.
            if (!isUnlockWaterMark || isForceWaterMark == true) {
                fileResult.run {
                    val waterMarkFile1 = tryAddWatermark(this, saveID)
                    Logger.d(TAG, "waterMarkFile1 : ${waterMarkFile1?.path}")
                    // When tryAddWatermark returns null, the original file is kept and saved
                    // without a mark.
                    val waterMarkFile2 = waterMarkFile1 ?: this
                    Logger.d(TAG, "waterMarkFile2 : ${waterMarkFile2.path}")
                    fileResult = waterMarkFile2
                }
            }


            val saveResult = if (fileResult.exists()) {
                fileResult.savePictures(saveID)
            } else null
            // Success requires the savePictures result to exist; a missing file or a skipped save
            // reports false with an empty list.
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
