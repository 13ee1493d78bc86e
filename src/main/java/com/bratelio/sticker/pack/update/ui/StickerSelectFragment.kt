package com.bratelio.sticker.pack.update.ui

/**
 * Kept private so it doesn't clash with other TAG constants in this package.
 */
private const val TAG = "StickerSelectF"
