/*
 * Starts ad preloading for spb1, adding pdd1 to the same call only when the first value of
 * getPDD1Conf() is true.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig

class PreloadAdsCoroutine {
    operator fun invoke() {
        if (AdConfig.getPDD1Conf().first) {
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spb1"), AdConfig.getAdInfo("pdd1"))
        } else {
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spb1"))
        }
    }
}
