/*
 * Handles the edit button. It logs the click and asks CollectionManager to rename the collection
 * under the activity's current name, passing a RenameCallback to apply the result.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.CollectionManager

internal class EditClickAction(
    private val activity: MineCollectionDetailActivity,
    private val dialog: EditCollectionDialog
) : () -> Unit {
    override fun invoke() {
        AnalysisManager.sendEvent("${activity.pageName}_Edit_Click")
        // Without a name, only the click event is logged.
        activity.name?.let { name ->
            CollectionManager.getInstance().renameCollection(
                activity.supportFragmentManager,
                name,
                RenameCallback(activity, dialog)
            )
        }
    }
}
