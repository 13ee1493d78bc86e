package com.bratelio.sticker.moudle.maker.pack.connect.gallery

/**
 * Internal, so the whole module can use this log tag.
 */
internal const val TAG = "PackEditorGalleryVM"
