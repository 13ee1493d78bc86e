/*
 * Shows the blocked-user message as a bottom sheet using the app's bottom-sheet theme. The view
 * binding lives only between onCreateView and onDestroyView. Every dismissal calls onClose, and so
 * does a tap on the sheet's root view.
 */
package com.bratelio.sticker.moudle.user

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.databinding.DialogUserBlockedBinding
import com.yalantis.ucrop.R

class UserBlockedBottomSheet : BottomSheetDialogFragment() {

    /**
     * Cleared in onDestroyView so the fragment holds no views after its view is gone.
     */
    private var dialogUserBlockedBinding: DialogUserBlockedBinding? = null

    var onClose: (() -> Unit)? = null

    /**
     * The style is resolved through the imported com.yalantis.ucrop.R.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogUserBlockedBinding = DialogUserBlockedBinding.inflate(inflater, container, false)
        return dialogUserBlockedBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogUserBlockedBinding = null
    }

    /**
     * Covers every way the dialog is dismissed, including swipe, back and outside tap.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap only calls onClose; it does not dismiss the sheet itself.
        view.setOnClickListener {
            onClose?.invoke()
        }
    }
}
