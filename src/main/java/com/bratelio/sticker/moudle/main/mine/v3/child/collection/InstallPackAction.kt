/*
 * Delays a pack install. It keeps the pack, the download dialog and the paywall flag, then hands
 * them to the activity's installPack when invoked.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.pojo.StickerPack

internal class InstallPackAction(
    private val activity: MineCollectionDetailActivity,
    private val newPack: StickerPack,
    private val dialog: SimulateDownloadDialog,
    private val payWallAdded: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.installPack(newPack, dialog, payWallAdded)
    }
}
