/*
 * Holds an online template whose content string Gson parses into a StickerTemplate, giving null on
 * any parse exception.
 */
package com.bratelio.sticker.pojo

import com.google.gson.Gson
import com.bratelio.sticker.moudle.maker.StickerTemplate

data class OnlineStickerTemplate(
    val styleId: String,
    val content: String,
    val url: String,
    val bgId: String
) {
    fun getTemplate(): StickerTemplate? = try {
        Gson().fromJson(content, StickerTemplate::class.java)
    } catch (e: Exception) {
        null
    }
}
