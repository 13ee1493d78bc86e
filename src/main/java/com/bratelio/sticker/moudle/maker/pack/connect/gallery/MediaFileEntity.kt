/*
 * Pairs a gallery media file with a flag marking it animated.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import com.bratelio.sticker.moudle.maker.gallery.MediaFile

data class MediaFileEntity(val mediaFile: MediaFile, val isAnim: Boolean)
