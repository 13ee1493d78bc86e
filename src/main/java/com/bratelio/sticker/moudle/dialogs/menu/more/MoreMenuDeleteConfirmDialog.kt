/*
 * Asks the user to confirm deleting either a sticker or a pack. show() creates the dialog, sets
 * its type and delete callback, and shows it under a fixed tag. onCreateView inflates the binding,
 * onViewCreated fills in the texts and click handlers, and onDestroyView drops the binding. Cancel
 * only closes the dialog, while discard closes it and then calls onDelete. Every close goes
 * through dismissAllowingStateLoss.
 */
package com.bratelio.sticker.moudle.dialogs.menu.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.DialogMoreMenuDeleteConfirmBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.rate.BaseDialogFragment
import kotlin.jvm.JvmStatic

internal class MoreMenuDeleteConfirmDialog : BaseDialogFragment() {
    private val TAG: String = "AnimMakerExit"
    /**
     * Non-null only between onCreateView and onDestroyView. The safe calls in initViews do nothing
     * outside that window.
     */
    private var binding: DialogMoreMenuDeleteConfirmBinding? = null
    /**
     * Plain fields, not arguments: after the system recreates the dialog, type reverts to
     * TYPE_STICKER and onDelete is null, so a recreated dialog closes in onCreate.
     */
    private var type = TYPE_STICKER
    var onDelete: (() -> Unit)? = null

    private fun initViews() {
        // Only TYPE_STICKER gets the sticker texts. Any other value, TYPE_PACK or an unlisted
        // number such as 5, gets the pack texts.
        if (type == TYPE_STICKER) {
            binding?.title?.setText(R.string.more_menu_delete_sticker_title)
            binding?.subtitle?.setText(R.string.more_menu_delete_sticker_content)
        } else {
            binding?.title?.setText(R.string.more_menu_delete_pack_title)
            binding?.subtitle?.setText(R.string.more_menu_delete_pack_content)
        }
        binding?.cancel?.setOnClickListener {
            dismiss()
        }
        binding?.discard?.setOnClickListener {
            // The dialog closes first and then onDelete runs. If onDelete is null, the tap only
            // closes the dialog.
            dismiss()
            onDelete?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMoreMenuDeleteConfirmBinding.inflate(inflater, container, false)
        AnalysisManager.sendEvent("UnlockTip_Dlg_Show")
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Routes every dismiss, including the ones from the buttons and onCreate, to the state-loss
     * variant. Closing after the fragment manager has saved its state then drops the transaction
     * instead of throwing IllegalStateException.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * The values accepted by show's type parameter.
         */
        const val TYPE_STICKER = 0
        const val TYPE_PACK = 1

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            type: Int,
            onDelete: (() -> Unit)?
        ): MoreMenuDeleteConfirmDialog {
            // type and onDelete are assigned before show() commits the fragment, so they are in
            // place by the time onCreate and onViewCreated run.
            return MoreMenuDeleteConfirmDialog().apply {
                this.type = type
                this.onDelete = onDelete
            }.also {
                it.show(fragmentManager, "MoreMenuDeleteConfirm")
            }
        }
    }
}
