/*
 * Confirms leaving the maker with Cancel and Discard buttons. Each button logs
 * "DIYMaker_Back_Dlg_Btn_Click" with its own portal value and dismisses the dialog, and only
 * Discard then runs onDiscard. Creating the view logs "UnlockTip_Dlg_Show" and onViewCreated logs
 * "DIYMaker_Back_Dlg_Show", so both events repeat whenever the view is recreated. Dismissal is
 * routed through dismissAllowingStateLoss.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.DialogAnimMakerExitBinding
import com.bratelio.sticker.rate.BaseDialogFragment

class AnimMakerExitDialogFragment : BaseDialogFragment() {
    private var binding: DialogAnimMakerExitBinding? = null
    private val TAG = "AnimMakerExit"

    /**
     * Set by the caller, usually on the instance returned by show. It is read at click time and is
     * not restored if the fragment is recreated.
     */
    var onDiscard: (() -> Unit)? = null

    private fun initViews() {
        binding?.cancel?.setOnClickListener {
            AnalysisManager.sendEvent("DIYMaker_Back_Dlg_Btn_Click",
                hashMapOf(
                    "portal" to "Cancel"
                )
            )
            dismiss()
        }
        binding?.discard?.setOnClickListener {
            AnalysisManager.sendEvent("DIYMaker_Back_Dlg_Btn_Click",
                hashMapOf(
                    "portal" to "Discard"
                )
            )
            // Dismissal is requested first and the discard callback runs after it, inside the same
            // click.
            dismiss()
            onDiscard?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAnimMakerExitBinding.inflate(inflater, container, false)
        AnalysisManager.sendEvent("UnlockTip_Dlg_Show")
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        AnalysisManager.sendEvent("DIYMaker_Back_Dlg_Show")
    }

    override fun dismiss() {
        // Unlike dismiss(), this does not throw when the host's state has already been saved, so
        // clicks late in the lifecycle still close the dialog.
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Returns the instance so the caller can set onDiscard. show only commits a transaction,
         * so the views do not exist yet when this returns.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager): AnimMakerExitDialogFragment {
            return AnimMakerExitDialogFragment().apply {
                show(fragmentManager, "AnimMakerExit")
            }
        }
    }
}
