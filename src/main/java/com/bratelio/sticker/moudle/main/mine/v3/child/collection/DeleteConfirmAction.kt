/*
 * Runs when the user confirms deletion. It logs the choice, deletes the collection stored under
 * the activity's name, and closes the activity.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.CollectionManager

internal class DeleteConfirmAction(private val activity: MineCollectionDetailActivity) : () -> Unit {
    override fun invoke() {
        AnalysisManager.sendEvent(
            "${activity.pageName}_DeleteDlg_Click",
            hashMapOf("portal" to "Delete")
        )
        // Without a name, nothing is deleted, but the activity still finishes.
        activity.name?.let { name ->
            CollectionManager.getInstance().deleteCollection(name)
        }
        activity.finish()
    }
}
