/*
 * Closes the simulated-download dialog, even if its state is already saved. It then passes the
 * three stored arguments to the activity's add method.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog

internal class DismissAndAddAction(
    private val dialog: SimulateDownloadDialog,
    private val activity: MineCollectionDetailActivity,
    private val isPublic: Boolean,
    private val uploadIfNeeded: Boolean,
    private val pack: String?
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        activity.add(isPublic, uploadIfNeeded, pack)
    }
}
