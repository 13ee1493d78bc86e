package com.bratelio.sticker.moudle.tag.ui.sticker

/**
 * At 23 characters this is the longest log tag that older Android releases accept.
 */
private const val TAG = "MultiTagStickerViewMode"
