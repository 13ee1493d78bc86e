package com.bratelio.sticker.moudle.maker.pack.connect

/**
 * Log tag. It is file-private, so other files can declare their own TAG.
 */
private const val TAG = "PackMakeStickerAdapter"
