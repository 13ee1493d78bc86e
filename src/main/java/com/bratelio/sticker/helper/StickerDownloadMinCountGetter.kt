/*
 * Returns the sticker download starting count, read from AdConfig on each call.
 */
package com.bratelio.sticker.helper

import com.bratelio.sticker.ads.base.AdConfig

internal object StickerDownloadMinCountGetter : () -> Int {
    override fun invoke(): Int = AdConfig.showSDAdBegin()
}
