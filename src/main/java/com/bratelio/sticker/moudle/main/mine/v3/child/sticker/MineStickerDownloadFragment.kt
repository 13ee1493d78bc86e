package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

/**
 * Log tag for messages from the downloaded stickers tab.
 */
private const val TAG = "MineDownload"
