/*
 * Renders the editor's sticker preview into a bitmap. The first preview image becomes a bitmap at
 * its measured size, is scaled and made mutable, and the text view is drawn onto it near the
 * bottom edge. Any failure is logged and returned as null, so callers must check for null.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.graphics.drawable.toBitmap

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.extensions.dip2px

class CapturePreviewBitmapLambda(
    private val fragment: EmotionEditorFragment,
    private val text: StyleEditText
) {

    suspend fun capture(): Bitmap? {
        try {
            val preview1 = fragment.binding.preview1
            val bitmap = BitmapUtils.scaleBitmap(
                preview1.drawable.toBitmap(
                    preview1.measuredWidth,
                    preview1.measuredHeight
                ), 512, 512
            )
            // Canvas needs a mutable bitmap, hence the copy; the scaled source is recycled once it
            // has been copied.
            val bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            BitmapUtils.recycle(bitmap)
            val canvas = Canvas(bmp)
            val textWBmp = Bitmap.createBitmap(
                text.width,
                text.height, Bitmap.Config.ARGB_8888
            )
            val canvas1 = Canvas(textWBmp)
            text.draw(canvas1)
            // Text is centered horizontally, near the bottom edge
            val left = bmp.width / 2f - textWBmp.width / 2f
            // Example: a 512-wide image and a 200-wide text give left 256 - 100 = 156, and top
            // leaves a 2dp gap above the bottom edge.
            val top = bmp.height - textWBmp.height - dip2px(2f).toFloat()
            val paint = Paint().apply { isAntiAlias = true }
            canvas.drawBitmap(textWBmp, left, top, paint)
            BitmapUtils.recycle(textWBmp)
            return bmp
        } catch (throwable: Throwable) {
            Logger.e("EmotionEditor", throwable)
        }
        return null
    }
}
