/*
 * Shows a full-width exit dialog on the main screen with a quit button, a secondary action button
 * and an optional native ad. The host sets the public callbacks, style and ad wrapper before
 * showing it, while the panel-position flag travels in the argument bundle and is read in
 * onCreate. onViewCreated makes the dialog non-cancelable, wires the buttons according to the
 * style, optionally reorders the content children, then renders the ad in the view lifecycle
 * scope. The binding exists only between onCreateView and onDestroyView.
 */
package com.bratelio.sticker.moudle.main.ad

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogMainQuitNativeAdBinding
import com.bratelio.sticker.ads.AdPos
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * main界面退出对话框
 */
class MainQuitNativeAdDialogFragment : DialogFragment() {
    var onQuit: (() -> Unit)? = null
    /**
     * Defaults to the config-derived style when the fragment is constructed; a new value only has
     * an effect if it is set before initView runs in onViewCreated.
     */
    var style: MainQuitTools.QuitStyle = MainQuitTools.quitStyle
    var adWrapper: AdWrapper? = null
    var onDismiss: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    private var dialogMainQuitNativeAdBinding: DialogMainQuitNativeAdBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because the backing field
     * is null there.
     */
    private val binding get() = dialogMainQuitNativeAdBinding!!
    private var operationPanelInTop = false

    private fun initView() {
        binding.quitButton.setOnClickListener {
            dismiss()
            onQuit?.invoke()
        }

        // SEARCH opens the mix tool; any other style opens the gallery through the activity's
        // fragment manager, which is skipped if the fragment has no activity.
        if (style == MainQuitTools.QuitStyle.SEARCH) {
            binding.quitTitle.text = getString(R.string.quit_ad_dialog_confirm_search)
            binding.cancelText.text = getString(R.string.main_make_button_search_title)
            binding.cancelButton.setOnClickListener {
                dismiss()
                AnalysisManager.sendEvent("Main_Quit_Search")
                ToolsMakerProcess.CREATOR.Build().openMix(activity, "QuitAD", null)
            }
        } else {
            binding.quitTitle.text = getString(R.string.can_t_find_the_right_sticker_create_your_own)
            binding.cancelText.text = getString(R.string.create_now)
            binding.cancelButton.setOnClickListener {
                dismiss()
                AnalysisManager.sendEvent("Main_Quit_Tool_Click")
                activity?.let {
                    ToolsMakerProcess.CREATOR.Build().openNGallery(it.supportFragmentManager, "QuitAD")
                }
            }
        }
        // Moves the child at index 1 to index 0, so [A, B, ...] becomes [B, A, ...]; this requires
        // actualContent to have at least two children.
        if (operationPanelInTop) {
            val removedView = binding.actualContent.getChildAt(1)
            binding.actualContent.removeViewAt(1)
            binding.actualContent.addView(removedView, 0)
        }
        showAd(adWrapper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            operationPanelInTop = it.getBoolean(OPERATION_PANEL_IN_TOP, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set here, before the content view is returned, because a window feature has to be
        // requested before the dialog's content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogMainQuitNativeAdBinding = DialogMainQuitNativeAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not hold on to the destroyed view hierarchy.
        dialogMainQuitNativeAdBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards each dismissal of the dialog, including those triggered by either button, to
        // the host callback.
        onDismiss?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume, when the dialog window exists, to stretch it to full width and
        // center it; it is re-applied on every resume.
        dialog?.window?.run {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and taps outside do not close the dialog, so the user leaves through its
        // buttons.
        dialog?.setCancelable(false)
        initView()
    }

    private fun showAd(adWrapper: AdWrapper?) {
        // With no ad, the ad layout keeps the visibility given by the layout file.
        adWrapper ?: return
        // Scoped to the view lifecycle so the coroutine is cancelled with the view and does not
        // touch the binding after onDestroyView; the ad layout becomes visible only after render
        // returns.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            AdRender.render(
                context, binding.adroot, LayoutInflater.from(context).inflate(R.layout.ads_quit_native_view, null),
                adWrapper, AdPos.getMainQuitAdPosId()
            )
            binding.adLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(operationPanelInTop: Boolean = false) = MainQuitNativeAdDialogFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putBoolean(OPERATION_PANEL_IN_TOP, operationPanelInTop)
            }
        }

        private const val TAG = "MainQuitNativeDialogFragment"
        private const val OPERATION_PANEL_IN_TOP = "operation_panel_in_top"
    }
}
