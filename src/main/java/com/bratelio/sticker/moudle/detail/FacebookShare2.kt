/*
 * Sends the dialog's cached sticker file to Facebook with the dialog's share link, or with a
 * non-blank fallback link when that is missing.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.helper.ShareHelper

internal class FacebookShare2(
    private val dialog: SimulateDownloadDialog, private val fallbackLink: String?
) : () -> Unit {
    override fun invoke() {
        if (dialog.shareLink.isNullOrBlank()) {
            // The fallback send returns without recording, so only shares using the dialog's own
            // link are counted.
            fallbackLink?.takeIf { it.isNotBlank() }?.let {
                ShareHelper.sendStickerFb(dialog.activity, dialog.cacheFile, it)
            }
            return
        }

        ShareHelper.sendStickerFb(dialog.activity, dialog.cacheFile, dialog.shareLink)
        dialog.checkAndRecordStickerShare()
    }
}
