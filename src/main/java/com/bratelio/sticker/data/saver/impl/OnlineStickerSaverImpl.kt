/*
 * Saves one online sticker to shared storage on a background IO coroutine and reports the outcome
 * through an optional callback. save launches the work and calls saveOneByUrl. saveOneByUrl takes
 * the sticker's webp from the app's internal files directory, or downloads it when it is not
 * there. It may then watermark the file before handing it to savePictures. The callback gets true
 * with a one-element list when a file was saved, and false with an empty list otherwise.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.okDownloadStickerFile
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.tryAddWatermark
import com.bratelio.sticker.pojo.OnlineSticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnlineStickerSaverImpl(onlineSticker: OnlineSticker) : Saver<OnlineSticker>(onlineSticker) {
    private val TAG = "Saver.OnlineSticker"

    override val saveID: String
        get() = item.id

    @JvmOverloads
    override fun save(callback: ((Boolean, List<File>) -> Unit)?) {
        // The callback runs on this IO coroutine, not on the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            // Watermarking is requested when isUnlockWaterMark is false.
            var saveFile: File? = saveOneByUrl(!isUnlockWaterMark, saveID, item.original)
            if (saveFile == null) {
                Logger.d(TAG, "error")
                callback?.invoke(false, listOf())
            } else {
                Logger.d(TAG, "success : ${saveFile.path}")
                callback?.invoke(true, mutableListOf(saveFile))
            }
        }
    }

    private fun saveOneByUrl(addWatermark: Boolean, id: String, original: String): File? {

        var cacheFile =
            ObjectStore.getContext().getFileStreamPath("${id}.webp")
        // The download is only attempted when no cached copy named "<id>.webp" exists.
        if (cacheFile == null || !cacheFile.exists()) {
            cacheFile = okDownloadStickerFile(id, original)
        }
        Logger.d(TAG, "cacheFile : ${cacheFile?.path}")

        if (addWatermark || isForceWaterMark == true) {
            var waterMarkFile: File? = cacheFile
            if (cacheFile != null && cacheFile.exists()) {
                waterMarkFile = tryAddWatermark(cacheFile, id)
            }

            Logger.d(TAG, "waterMarkFile1 : ${waterMarkFile?.path}")
            // If watermarking yields null, the unmarked cache file is still saved rather than
            // failing the whole save.
            if (waterMarkFile != null) {
                cacheFile = waterMarkFile
            }
            Logger.d(TAG, "waterMarkFile2 : ${cacheFile?.path}")
        }

        // A failed download leaves cacheFile null, which makes the method return null and the
        // callback report false.
        val saveFile: File? = if (cacheFile == null) null else savePictures(cacheFile, id)
        Logger.d(TAG, "saveFile : ${saveFile?.path}")
        return saveFile
    }
}
