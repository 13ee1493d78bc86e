package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

/**
 * A gallery album (a MediaStore image bucket): its bucket id, which AlbumPackDetailPageActivity
 * takes as "id", and its display name.
 */
data class MediaAlbum(
    val id: String,
    val name: String?
)
