package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.net.Uri

/**
 * One image of a gallery album, read from MediaStore by AlbumPackDetailViewModel: its row id,
 * content uri, pixel size and the album (bucket display name) it belongs to.
 */
data class GallaryPhotoData(
    val id: Long,
    val uri: Uri,
    val width: Int,
    val height: Int,
    val album: String?
)
