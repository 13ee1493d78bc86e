/*
 * Declares a log tag that is private to this file only.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

private const val TAG = "PackEditorGalleryVM"
