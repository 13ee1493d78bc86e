/*
 * Copies a sticker's local file into saved pictures, shows a toast with the saved path, and
 * records the result on the sticker's isDownloaded flag.
 */
package com.bratelio.sticker.moudle.main.mine.fragment.utils

import androidx.core.net.toFile
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.savePictures
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.moudle.detail.SimpleSticker
import com.bratelio.sticker.utils.ToastUtils

object MineStickerUtils {
    @JvmStatic
    fun downloadMineLocalSticker(mineLocalSticker: SimpleSticker): Boolean {
        // Converting with toFile throws unless the URI uses the file scheme.
        val file = mineLocalSticker.uri.toFile()
        Logger.d("MineStickerU", "downloadMineLocalSticker path = ${mineLocalSticker.uri} exist = ${file.exists()}")
        // A missing source file returns false and leaves isDownloaded unchanged.
        if (!file.exists()) {
            return false
        }
        val savedFile = file.savePictures(LocalStickerHelper.parseIdFromLocalUrl(mineLocalSticker.uri.toString()))
        // A null result from savePictures counts as not saved.
        var saved = savedFile?.exists() ?: false
        if (saved && savedFile != null) {
            ToastUtils.shortShow(ObjectStore.getContext(), "Saved: ${savedFile.path}")
        }
        // The flag is also set to false when saving fails.
        mineLocalSticker.isDownloaded = saved
        return saved
    }
}
