/*
 * Drives saving from the editor. It reads the text and template id, captures the preview on the IO
 * dispatcher, saves it there when capture returns a bitmap, and then reloads the ring preview.
 */
package com.bratelio.sticker.moudle.maker.emotion

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.maker.photo.StyleEditText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveStickerLambda(
    private val text: StyleEditText,
    private val fragment: EmotionEditorFragment,
    private val title: String
) {

    suspend fun save() {
        val text1 = text.text
        val templateId = fragment.currentEmotionData?.templateId
        Logger.d("EmotionEditor", "saveSticker:${fragment.currentEmotionData}: $templateId")
        val bitmap = withContext(Dispatchers.IO) {
            CapturePreviewBitmapLambda(fragment, text).capture()
        }
        // A null bitmap means capture failed and the error was logged, so nothing is saved.
        if(null != bitmap) {
            withContext(Dispatchers.IO) {
                SaveEmotionStickerLambda(text1, title, templateId, bitmap, fragment).save()
            }
        }
        fragment.loadRingPreview()

    }
}
