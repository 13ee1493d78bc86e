/*
 * A bottom sheet whose view binding lives from onCreateView to onDestroyView; the caller sets
 * onBlock before showing it, and the block button runs that callback once, then dismisses the
 * sheet.
 */
package com.bratelio.sticker.moudle.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.databinding.DialogUserBlockConfirmBinding
import com.yalantis.ucrop.R

/**
 * Asks the user to confirm blocking an author (UserDetailActivity's "block" menu item).
 * "Block" calls onBlock and closes the sheet; "Cancel" only closes it.
 */
class UserBlockConfirmAlert : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime, so every use goes through safe calls.
     */
    private var binding: DialogUserBlockConfirmBinding? = null

    /**
     * Left null, a tap on block only dismisses the sheet.
     */
    var onBlock: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogUserBlockConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.blockBtn?.setOnClickListener {
            onBlock?.invoke()
            // Allowing state loss keeps a tap that lands after the host has saved its state from
            // throwing.
            dismissAllowingStateLoss()
        }
        binding?.cancelBtn?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
