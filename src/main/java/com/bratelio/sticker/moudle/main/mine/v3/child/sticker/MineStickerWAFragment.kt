package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

/**
 * Log tag for messages from the FromWA stickers tab.
 */
private const val TAG = "WAStickersFragment"
