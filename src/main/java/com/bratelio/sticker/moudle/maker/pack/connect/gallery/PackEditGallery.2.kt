package com.bratelio.sticker.moudle.maker.pack.connect.gallery

/**
 * Private to this file; the page source uses its own companion TAG.
 */
private const val TAG = "PackEditGallery"
