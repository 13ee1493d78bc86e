/*
 * Holds a package-level string key constant, exposed to Java under this class name.
 */
@file:JvmName("StickerSelectViewModelKt")

package com.bratelio.sticker.pack.update.ui

const val KEY_HAS_CUSTOM_ALL_RELATED = "has_custom_all_related"
