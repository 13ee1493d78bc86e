/*
 * Delegates to UGCPackHelper.checkDownloadedPackAdded and suspends the caller until that check
 * returns.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.data.UGCPackHelper

internal suspend inline fun checkDownloadedPack() {
    UGCPackHelper.checkDownloadedPackAdded()
}
