/*
 * Label text and colours for drawing one tab header tag.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.model

data class StickerTabHeaderEntity(
    val text: String,
    val textColor: Int,
    val backgroundColor: Int
)
