/*
 * Handles the delete button. It logs the click, then shows the delete-collection dialog, so that
 * confirming runs DeleteConfirmAction and cancelling runs DeleteCancelAction.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.analysis.AnalysisManager

internal class DeleteClickAction(private val activity: MineCollectionDetailActivity) : () -> Unit {
    override fun invoke() {
        AnalysisManager.sendEvent("${activity.pageName}_Delete_Click")
        val delDialog = DelCollectionDialog()
        delDialog.onDel = DeleteConfirmAction(activity)
        delDialog.onCancel = DeleteCancelAction(activity)
        delDialog.show(activity.supportFragmentManager, "Bookmark")
    }
}
