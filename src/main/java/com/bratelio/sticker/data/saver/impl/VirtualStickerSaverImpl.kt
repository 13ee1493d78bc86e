/*
 * Saves a virtual sticker on an IO coroutine. It looks for a webp named after the sticker id in
 * the app's private files and downloads it from item.path if it is not there. The file then goes
 * to savePictures, and the optional callback gets either the saved file or failure.
 */
package com.bratelio.sticker.data.saver.impl

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.saver.Saver
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.helper.GifStickerHelper
import com.bratelio.sticker.pojo.VirtualSticker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VirtualStickerSaverImpl(virtualSticker: VirtualSticker) : Saver<VirtualSticker>(virtualSticker) {
    private val TAG = "Saver.VirtualSticker"
    override val saveID: String get() {
        return item.id
    }

    override fun save(callback: ((Boolean, List<File>) -> Unit)?) {
        // Runs on an IO coroutine, so callback is invoked off the main thread; callers must switch
        // threads before touching UI.
        GlobalScope.launch(Dispatchers.IO) {
            val stickerId = saveID
            val fileName = stickerId + ".webp"
            // getFileStreamPath only resolves the name inside the context's private files
            // directory and does not create the file, so the existence check below decides whether
            // to download.
            var gifSticker = ObjectStore.getContext().getFileStreamPath(fileName)
            if (!gifSticker.exists()) {
                GifStickerHelper.downloadGifAsSticker(item.path, fileName)
            }
            // The same File object is checked again after the download, so a failed download skips
            // savePictures and ends in the error branch.
            if (gifSticker.exists()) {
                //真正的保存图片
                gifSticker = savePictures(gifSticker, saveID)
            }

            // A null or missing result from savePictures reports false with an empty list rather
            // than a stale file.
            if (gifSticker != null && gifSticker.exists()) {
                Logger.d(TAG, "success")
                callback?.invoke(true, mutableListOf(gifSticker))
            } else {
                Logger.d(TAG, "error")
                callback?.invoke(false, emptyList())
            }
        }
    }
}
