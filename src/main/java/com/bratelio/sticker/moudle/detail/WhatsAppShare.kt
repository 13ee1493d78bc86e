/*
 * Sends the dialog's share link to WhatsApp with a sticker pair carrying the short id, then
 * records the share.
 */
package com.bratelio.sticker.moudle.detail

import android.util.Pair
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.WAHelper

internal class WhatsAppShare(
    private val dialog: SimulateDownloadDialog, private val fallbackLink: String?
) : () -> Unit {
    override fun invoke() {
        // If either the link or the short id is blank, a non-blank fallback link is sent without
        // the sticker pair and without recording.
        if (dialog.shareLink.isNullOrBlank() || dialog.shortId.isNullOrBlank()) {
            fallbackLink?.takeIf { it.isNotBlank() }?.let {
                WAHelper.sendWhatAppLink(ObjectStore.getContext(), it)
            }
            return
        }

        WAHelper.sendWhatAppLink(
            ObjectStore.getContext(), dialog.shareLink, Pair("sticker", dialog.shortId)
        )
        dialog.checkAndRecordStickerShare()
    }
}
