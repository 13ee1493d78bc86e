/*
 * Opens a plain-text share with a download prompt and the dialog's share link, or the fallback
 * link when that is blank, then records the share.
 */
package com.bratelio.sticker.moudle.detail

import android.content.Intent
import com.bytedance.R
import com.calrolin.common.lang.ObjectStore

internal class TextShare(
    private val dialog: SimulateDownloadDialog, private val fallbackLink: String?
) : () -> Unit {
    override fun invoke() {
        try {
            val link = if (dialog.shareLink.isNullOrBlank()) fallbackLink else dialog.shareLink
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(
                Intent.EXTRA_SUBJECT, ObjectStore.getContext().getString(R.string.app_name)
            )
            intent.putExtra(Intent.EXTRA_TEXT, "Tap to download sticker\n$link")
            // With a null activity no share opens, and the next line still records the share; any
            // exception here, such as no app handling ACTION_SEND, skips the record.
            dialog.activity?.startActivity(intent)
            dialog.checkAndRecordStickerShare()
        } catch (_: Throwable) {
        }
    }
}
