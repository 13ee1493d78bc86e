/*
 * Immutable record describing one media item; duration stays null unless a value is supplied.
 */
package com.bratelio.sticker.moudle.maker.gallery

import android.net.Uri

data class MediaFile(
    val uri: Uri,
    val name: String,
    val id: Long,
    val path: String,
    val width: Int,
    val height: Int,
    val size: Long,
    val mimeType: String,
    val duration: Long? = null
)
