/*
 * Menu action that asks the view model to delete the current pack and closes the detail screen
 * when that succeeds.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog
import com.bratelio.sticker.utils.ViewUtils

class DeletePackAction(
    private val activity: PackDetail2Activity,
    private val dialog: StickerListMenuBottomSheetDialog
) : () -> Unit {
    override fun invoke() {
        // Finishes only when delPack returns true and the dialog's host activity is still alive.
        if (activity.viewModel.delPack() && !ViewUtils.activityIsDead(dialog.activity)) activity.finish()
    }
}
