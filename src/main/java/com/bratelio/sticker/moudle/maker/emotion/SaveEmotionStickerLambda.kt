/*
 * Persists a finished emotion sticker. The bitmap is compressed in memory and written as an
 * internal file, then registered with its text, title and template id. It is added to the new and
 * emotion sticker lists, and the red-dot counters are raised. Failures are only logged, and the
 * fragment is refreshed on the main thread either way.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.graphics.Bitmap

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.utils.Utils
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.FileUtils

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveEmotionStickerLambda(
    private val text: String,
    private val title: String,
    private val templateId: String?,
    private val bitmap: Bitmap,
    private val fragment: EmotionEditorFragment
) {

    suspend fun save() {
        try {
            // The name is the md5 of the current time in milliseconds, giving
            // sticker_emotion_<hash>.webp.
            val fileName = "sticker_emotion_" + Utils.md5(
                System.currentTimeMillis().toString()
            ) + ".webp"
            ByteArrayOutputStream().use { out1 ->
                BitmapUtils.compressBitmap(
                    bitmap,
                    out1,
                    100f
                )
                FileUtils.writeInternalFileData(fileName, out1.toByteArray())
            }
            LocalStickerHelper.saveEmotionSticker(
                fileName, text, title, templateId
            )
            LocalStickerHelper.insertNewSticker(fileName)
            LocalStickerHelper.insertEmotionSticker(fileName)
            RedDotTool.increaseTabMine()
            RedDotTool.increaseNavMine()
            // The bitmap is recycled only after every save step succeeds, so callers must not use
            // it after save.
            BitmapUtils.recycle(bitmap)
        } catch (throwable: Throwable) {
            Logger.e("EmotionEditor", throwable)
        }

        withContext(Dispatchers.Main) {
            RefreshEmotionLambda(fragment).refresh()
        }
    }
}
