package com.bratelio.sticker.helper

/**
 * The stored local sticker names without the app's own built-in stickers: the empty stickers that
 * fill a pack up to three (PackHelper.EMPTY_STICKERS, EMPTY_ANIM_STICKERS) and the brand sticker
 * (BrandHelper.BRAND_PREFIX). The order of the rest is kept; null reads as empty.
 */
fun filterBuildInSticker(stickers: Array<String?>?): Array<String> =
    stickers.orEmpty()
        .filterNotNull()
        .filterNot { name ->
            PackHelper.EMPTY_STICKERS.contains(name) ||
                PackHelper.EMPTY_ANIM_STICKERS.contains(name) ||
                name.contains(BrandHelper.BRAND_PREFIX)
        }
        .toTypedArray()
