package com.bratelio.sticker.pack.update.ui.childs

/**
 * Exactly 23 characters, the log tag limit on older Android releases.
 */
private val TAG = "WAStickerSelectFragment"
