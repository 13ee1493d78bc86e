/*
 * Logs an analytics event, named after the activity's page name, when the user cancels the
 * delete-collection dialog. Nothing else changes.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.analysis.AnalysisManager

internal class DeleteCancelAction(private val activity: MineCollectionDetailActivity) : () -> Unit {
    override fun invoke() {
        AnalysisManager.sendEvent(
            "${activity.pageName}_DeleteDlg_Click",
            hashMapOf("portal" to "Cancel")
        )
    }
}
