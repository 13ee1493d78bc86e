package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

/**
 * Log tag, private to this file, so other files define their own.
 */
private const val TAG = "WAStickersViewModel"
