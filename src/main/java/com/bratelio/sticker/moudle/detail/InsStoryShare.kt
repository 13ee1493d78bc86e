/*
 * Shares the dialog's cached sticker file as an Instagram story through the application context,
 * using the dialog's share link or, when it is blank, a non-blank fallback link.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.ShareHelper

internal class InsStoryShare(
    private val dialog: SimulateDownloadDialog, private val fallbackLink: String?
) : () -> Unit {
    override fun invoke() {
        if (dialog.shareLink.isNullOrBlank()) {
            // A fallback share is not recorded, and with both links blank nothing is sent.
            fallbackLink?.takeIf { it.isNotBlank() }?.let {
                ShareHelper.sendInsStory(ObjectStore.getContext(), dialog.cacheFile, it)
            }
            return
        }

        ShareHelper.sendInsStory(ObjectStore.getContext(), dialog.cacheFile, dialog.shareLink)
        dialog.checkAndRecordStickerShare()
    }
}
