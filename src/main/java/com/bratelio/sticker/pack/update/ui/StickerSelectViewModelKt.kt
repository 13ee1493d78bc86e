@file:JvmName("StickerSelectViewModelKt")

package com.bratelio.sticker.pack.update.ui

/**
 * Log tag used by StickerSelectViewModel, internal to this module.
 */
internal const val TAG = "StickerSelectV"
const val KEY_HAS_CUSTOM_ALL_RELATED = "has_custom_all_related"
