/*
 * Pairs a MediaFile with an isAnim flag; unlike the other entities, it is not Parcelable.
 */
package com.bratelio.sticker.pack.update.model

import com.bratelio.sticker.moudle.maker.gallery.MediaFile

data class MediaStickerEntity(
    val mediaFile: MediaFile,
    val isAnim: Boolean
)
