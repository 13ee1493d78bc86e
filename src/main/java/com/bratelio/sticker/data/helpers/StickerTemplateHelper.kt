/*
 * Calls copy() on a sticker template, sets text to null on every material of the result, and
 * counts the materials whose type is "text". On any exception it falls back to the template it was
 * given, paired with the count reached so far.
 */
package com.bratelio.sticker.data.helpers

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.maker.StickerTemplate
import com.bratelio.sticker.utils.TextUtilsEx

object StickerTemplateHelper {
    private const val TAG = "StickerHelper"

    // 复制模板并清空text，返回text素材数量和新模板
    @JvmStatic
    fun generateStickerTemplateWithoutText(
        template: StickerTemplate?,
    ): Pair<Int, StickerTemplate?> {
        // Declared outside the try so the catch branch can still report how many text materials
        // were counted before the failure.
        var styleCount = 0
        return try {
            val copied = template?.copy()
            copied?.materials?.forEach { material ->
                if (TextUtilsEx.equals(material.material, "text")) {
                    styleCount++
                }
                material.text = null
            }
            Logger.d(TAG, "generateStickerTemplateWithoutText styleCount = $styleCount")
            // A null template gives a null copy and no iteration, so the result is (0, null).
            Pair(styleCount, copied ?: template)
        } catch (e: Throwable) {
            Logger.d(TAG, "generateStickerTemplateWithoutText styleCount = $styleCount")
            Pair(styleCount, template)
        }
    }
}
