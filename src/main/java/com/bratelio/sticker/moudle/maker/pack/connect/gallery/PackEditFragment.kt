/*
 * Holds only a private log tag constant for this gallery file.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

private const val TAG = "PackEditGallery"
