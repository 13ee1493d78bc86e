/*
 * Returns the pack download ad interval, read from AdConfig on each call.
 */
package com.bratelio.sticker.helper

import com.bratelio.sticker.ads.base.AdConfig

internal object PackDownloadIntervalCountGetter : () -> Int {
    override fun invoke(): Int = AdConfig.showPDAdInterval()
}
