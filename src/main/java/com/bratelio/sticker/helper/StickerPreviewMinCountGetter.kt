/*
 * Returns the sticker preview starting count, read from AdConfig on each call.
 */
package com.bratelio.sticker.helper

import com.bratelio.sticker.ads.base.AdConfig

internal object StickerPreviewMinCountGetter : () -> Int {
    override fun invoke(): Int = AdConfig.showPACAdBegin()
}
