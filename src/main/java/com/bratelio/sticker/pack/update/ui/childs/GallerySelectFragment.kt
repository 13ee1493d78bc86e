package com.bratelio.sticker.pack.update.ui.childs

/**
 * Fits within the 23-character log tag limit of older Android releases.
 */
private val TAG = "GallerySelectFragment"
