package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import androidx.lifecycle.lifecycleScope
import com.calrolin.collection.Collection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RenameCallback(
    private val activity: MineCollectionDetailActivity,
    private val dialog: EditCollectionDialog
) : (Boolean, Collection?) -> Unit {
    override fun invoke(saved: Boolean, collection: Collection?) {
        // An unsaved or null result leaves the name and title unchanged.
        if (saved && collection != null) {
            activity.name = collection.name
            // The title is updated on the main thread, within the page's lifecycle scope (the edit
            // sheet is gone by the time the rename dialog answers).
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.setTitle()
            }
        }
    }
}
