/*
 * Shows a styled recovery prompt as a dialog. newInstance puts a Recovery and an optional listener
 * into fields, onCreateView inflates the binding, and onViewCreated styles the views from resource
 * ids held on RecoveryManager, then fills in text and the link from the Recovery. A click on the
 * root goes to the listener first. On dismissal the listener is told and
 * RecoveryManager.curDlgInstance is cleared. Nothing here saves the fields to a Bundle, so a
 * fragment the system rebuilds has none.
 */
package com.calrolin.recovery

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.calrolin.libs.recovery.databinding.FragmentRecoveryDlgBinding
import android.content.DialogInterface

class RecoveryDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentRecoveryDlgBinding

    private var dialogListener: RecoveryDialogListener? = null

    private var recovery: Recovery? = null

    private var gpLink: String? = null

    companion object {
        internal fun newInstance(
            recovery: Recovery,
            listener: RecoveryDialogListener? = null,
        ): RecoveryDialogFragment {
            val fragment = RecoveryDialogFragment()
            fragment.dialogListener = listener
            fragment.recovery = recovery
            // onDialogShow fires here, when the fragment is built, before it is ever shown.
            fragment.dialogListener?.onDialogShow()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // A transparent window background lets only the root's own drawable, set in onViewCreated,
        // show behind the dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = FragmentRecoveryDlgBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        dialogListener?.onDialogDismiss()

        RecoveryManager.curDlgInstance = null

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val config = RecoveryManager
        binding.topImg.setImageResource(config.topImg)

        val root = binding.root
        root.background = ContextCompat.getDrawable(requireContext(), config.dlgBgId)
        root.setOnClickListener {
            // A missing listener counts as unhandled. For example, with no listener and a link
            // set, the store opens.
            val handled = dialogListener?.onDialogClick(gpLink) ?: false
            if (handled) return@setOnClickListener
            // gpLink stays null until the Recovery block below sets it. While it is null, a click
            // that is not handled does nothing.
            gpLink?.let { link -> StoreOpener.openStore(requireContext(), link, true) }
        }


        binding.title.apply {
            setTextColor(ContextCompat.getColor(requireContext(), config.titleColor))
            // The dimension is read as whole pixels and applied in PX units, so it is not scaled
            // again.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelOffset(config.titleTextSize).toFloat()
            )
            typeface = ResourcesCompat.getFont(requireContext(), config.titleFont)
        }

        binding.subtitle.apply {
            setTextColor(ContextCompat.getColor(requireContext(), config.subtitleColor))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelOffset(config.subtitleTextSize).toFloat()
            )
            typeface = ResourcesCompat.getFont(requireContext(), config.subtitleFont)
        }

        binding.ok.apply {
            setTextColor(ContextCompat.getColor(requireContext(), config.okBtnTextColor))
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelOffset(config.okBtnTextSize).toFloat()
            )
            typeface = ResourcesCompat.getFont(requireContext(), config.okBtnTextFont)
            background = ContextCompat.getDrawable(requireContext(), config.okBtnBg)
        }

        // With no Recovery (the system rebuilt the dialog and its data and listener are gone), the
        // dialog closes.
        if (recovery == null) dismissAllowingStateLoss()
        recovery?.let {
            binding.title.text = it.title
            binding.subtitle.text = it.subtitle
            binding.ok.text = it.buttontext
            // The click listener set earlier reads this field at click time, not when it was
            // registered.
            gpLink = it.link
            // This decides whether back presses and outside touches may dismiss the dialog.
            isCancelable = it.isCancelable
        }
    }
}
