/*
 * Pairs a SelectedType tag with an untyped content payload object.
 */
package com.bratelio.sticker.pack.update.model

data class SelectedStickerEntity(
    val type: SelectedType,
    val content: Any
)
