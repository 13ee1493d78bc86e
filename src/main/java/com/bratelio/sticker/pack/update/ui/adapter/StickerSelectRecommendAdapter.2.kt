package com.bratelio.sticker.pack.update.ui.adapter

/**
 * Cut to 23 characters, the log tag length limit on Android before API 26.
 */
private val TAG = "StickerSelectRecommendA"
