/*
 * A confirm tap reads onDelete when the tap happens, so a callback set at any time before then is
 * used; with none set, the dialog only closes. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratetia.textsticker.databinding.DialogDeleteConfirmAlertBinding
import com.bratelio.sticker.rate.BaseDialogFragment

/**
 * Asks to confirm deleting a downloaded pack (layout dialog_delete_confirm_alert): the block
 * button confirms and runs the callback set by setOnDelete, the cancel button only closes.
 */
class DeleteConfirmAlert : BaseDialogFragment() {
    private var binding: DialogDeleteConfirmAlertBinding? = null
    /**
     * A plain field is not restored when the system recreates the dialog from saved state, so a
     * recreated dialog has no callback until setOnDelete runs again.
     */
    private var onDelete: (() -> Unit)? = null

    fun setOnDelete(onDelete: () -> Unit) {
        this.onDelete = onDelete
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDeleteConfirmAlertBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancelBtn?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.blockBtn?.setOnClickListener {
            // Closes without throwing even if state was already saved, and only then runs the
            // callback.
            dismissAllowingStateLoss()
            onDelete?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is no longer referenced.
        binding = null
    }
}
