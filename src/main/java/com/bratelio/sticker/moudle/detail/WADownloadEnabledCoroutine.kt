/*
 * Reports whether WA2 download is enabled, passing true to WAHelper's check.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.helper.WAHelper

class WADownloadEnabledCoroutine {
    operator fun invoke(): Boolean {
        return WAHelper.isWA2DownloadEnable(true)
    }
}
