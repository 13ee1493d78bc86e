/*
 * Makes a bottom sheet dialog open at full screen height. onCreateDialog builds the standard
 * dialog and registers a show listener. Once the dialog appears, the listener sizes the sheet
 * container to the screen height and expands it. Subclasses get this behaviour simply by extending
 * the class.
 */
package com.bratelio.sticker.moudle.main.mine.v3.edit

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import com.appsflyer.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.common.utils.Utils

open class BaseFullHeightBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private fun setFullScreenHeight(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = Utils.getScreenHeight(context)
        bottomSheet.layoutParams = layoutParams
        // Expanding as well as resizing keeps the sheet from resting at a partial peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The resize waits until the dialog is shown. The cast holds because
        // BottomSheetDialogFragment creates a BottomSheetDialog.
        dialog.setOnShowListener { dialogInterface ->
            setFullScreenHeight(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }
}
