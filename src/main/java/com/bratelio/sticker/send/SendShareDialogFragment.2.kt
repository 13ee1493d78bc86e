package com.bratelio.sticker.send

/**
 * Log tag visible only in this file.
 */
private const val TAG = "SendStickerDialog"
