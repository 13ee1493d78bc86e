/*
 * Declares only a private log tag, scoped to this file's JVM class.
 */
@file:JvmName("StickerSelectRecommendViewHolderKt")

package com.bratelio.sticker.pack.update.ui.viewholder

private const val TAG = "StickerSelectRecommendV"
