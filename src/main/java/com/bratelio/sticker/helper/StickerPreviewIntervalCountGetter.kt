/*
 * Returns the sticker preview ad interval, read from AdConfig on each call.
 */
package com.bratelio.sticker.helper

import com.bratelio.sticker.ads.base.AdConfig

internal object StickerPreviewIntervalCountGetter : () -> Int {
    override fun invoke(): Int = AdConfig.showPACAdInterval()
}
