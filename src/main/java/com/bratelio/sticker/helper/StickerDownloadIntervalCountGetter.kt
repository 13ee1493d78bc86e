/*
 * Returns the sticker download ad interval, read from AdConfig on each call.
 */
package com.bratelio.sticker.helper

import com.bratelio.sticker.ads.base.AdConfig

internal object StickerDownloadIntervalCountGetter : () -> Int {
    override fun invoke(): Int = AdConfig.showSDAdInterval()
}
