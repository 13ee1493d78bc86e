/*
 * Returns the pack download starting count, read from AdConfig on each call.
 */
package com.bratelio.sticker.helper

import com.bratelio.sticker.ads.base.AdConfig

internal object PackDownloadMinCountGetter : () -> Int {
    override fun invoke(): Int = AdConfig.showPDAdBegin()
}
