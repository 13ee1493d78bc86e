/*
 * Copies the dialog's share link to the clipboard as plain text, shows a copied toast and records
 * the share through the dialog; a null or blank link does nothing.
 */
package com.bratelio.sticker.moudle.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.ToastUtils

internal class CopyLink2(
    private val dialog: SimulateDownloadDialog
) : () -> Unit {
    override fun invoke() {
        if (dialog.shareLink.isNullOrBlank()) {
            return
        }

        val clipboard =
            ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The label only describes the clip; pasting yields the share link itself.
        val clip = ClipData.newPlainText("link", dialog.shareLink)
        clipboard.setPrimaryClip(clip)

        ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
        // This is reached only after a successful copy.
        dialog.checkAndRecordStickerShare()
    }
}
