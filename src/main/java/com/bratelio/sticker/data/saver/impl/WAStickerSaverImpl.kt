/*
 * Saves a WASticker from its local path on an IO coroutine. It stops early if the source file is
 * missing. Otherwise it may swap in a watermarked copy from tryAddWatermark, depending on the
 * isUnlockWaterMark and isForceWaterMark flags inherited from Saver. The result goes to
 * savePictures, and the optional callback gets the saved file or failure.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.data.tryAddWatermark
import com.bratelio.sticker.pojo.WASticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WAStickerSaverImpl(waSticker: WASticker) : Saver<WASticker>(waSticker) {
    private val TAG = "Saver.VirtualSticker"
    override val saveID: String get() {
        // String.replace removes every ".webp" occurrence, not just a suffix, so "abc.webp"
        // becomes "abc".
        return item.internalFileName.replace(".webp", "")
    }

    override fun save(callback: ((Boolean, List<File>) -> Unit)?) {

        GlobalScope.launch(Dispatchers.IO) {
            val id = saveID
            var path: String? = null
            path = item.path
            var waSticker: File? = File(path)
            // A missing source reports false once, and return@launch ends only this coroutine, so
            // no later step runs.
            if (!waSticker!!.exists()) {
                callback?.invoke(false, kotlin.collections.emptyList())
                return@launch
            }
            //加水印
            if (!isUnlockWaterMark || isForceWaterMark == true) { // 已解锁则不加水印，除非强制加水印
                // isForceWaterMark is compared with true, so a null value counts as not forced.
                var waterMarkFile: File? = tryAddWatermark(waSticker, id)
                Logger.d(TAG, "waterMarkFile1 : " + waterMarkFile?.path)
                // When tryAddWatermark gives null, the original file is kept, so a watermark
                // failure never aborts the save.
                if (waterMarkFile == null) {
                    waterMarkFile = waSticker
                }
                Logger.d(TAG, "waterMarkFile2 : " + waterMarkFile.path)
                waSticker = waterMarkFile

            }
            // Runs on an IO coroutine, so callback is invoked off the main thread.
            if (waSticker.exists()) {
                //真正的保存图片
                waSticker = savePictures(waSticker, id)
            }

            // A null or missing result from savePictures leads to a false report with an empty
            // list.
            if (waSticker != null && waSticker.exists()) {
                Logger.d(TAG, "success")
                callback?.invoke(true, mutableListOf(waSticker))
            } else {
                Logger.d(TAG, "error")
                callback?.invoke(false, emptyList())
            }
        }
    }
}
