/*
 * Bottom-sheet menu offering report, delete, share and block actions for a sticker list.
 * newInstance stores the four visibility flags in the fragment arguments, and onCreate copies them
 * into fields. onCreateView inflates the binding, then onViewCreated calls initView to apply those
 * flags and wire the buttons. Each tap runs the caller's optional callback first and only then
 * dismisses the sheet. The callbacks are plain properties and are not in the arguments, so a
 * fragment the system recreates has them null until the host sets them again.
 */
package com.bratelio.sticker.moudle.stickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.databinding.DialogStickerListMenuBinding
import com.yalantis.ucrop.R

@StabilityInferred(parameters = 0)
class StickerListMenuBottomSheetDialog : BottomSheetDialogFragment() {

    private var dialogStickerListMenuBinding: DialogStickerListMenuBinding? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView, so reading it outside
     * that window throws.
     */
    private val binding get() = dialogStickerListMenuBinding!!

    var onReport: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null
    var onBlock: (() -> Unit)? = null

    /**
     * These defaults match the newInstance defaults and stay in effect when the fragment has no
     * arguments.
     */
    private var showDelete = false
    private var showShare = false
    private var showReport = true
    private var showBlock = true

    companion object {
        const val SHOW_DELETE_KEY = "show_delete"
        const val SHOW_SHARE_KEY = "show_share"
        const val SHOW_REPORT_KEY = "show_report"
        const val SHOW_BLOCK_KEY = "show_block"

        /**
         * With no parameters, the menu shows only report and block. For example,
         * newInstance(showDelete = true) shows delete, report and block.
         */
        fun newInstance(
            showDelete: Boolean = false,
            showShare: Boolean = false,
            showReport: Boolean = true,
            showBlock: Boolean = true,
        ): StickerListMenuBottomSheetDialog {
            return StickerListMenuBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOW_DELETE_KEY, showDelete)
                    putBoolean(SHOW_SHARE_KEY, showShare)
                    putBoolean(SHOW_REPORT_KEY, showReport)
                    putBoolean(SHOW_BLOCK_KEY, showBlock)
                }
            }
        }
    }

    private fun initView() {

        binding.reportBtn.setOnClickListener {
            onReport?.invoke()
            // dismissAllowingStateLoss still dismisses if the host has already saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }

        binding.deleteBtn.isVisible = showDelete
        binding.deleteBtn.setOnClickListener {
            onDelete?.invoke()
            dismissAllowingStateLoss()
        }

        binding.shareBtn.isVisible = showShare
        binding.shareBtn.setOnClickListener {
            onShare?.invoke()
            dismissAllowingStateLoss()
        }

        binding.blockBtn.isVisible = showBlock
        binding.reportBtn.isVisible = showReport
        binding.blockBtn.setOnClickListener {
            onBlock?.invoke()
            dismissAllowingStateLoss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance writes all four keys, so the getBoolean fallback of false only matters for
        // arguments built some other way.
        arguments?.let {
            showDelete = it.getBoolean(SHOW_DELETE_KEY)
            showShare = it.getBoolean(SHOW_SHARE_KEY)
            showReport = it.getBoolean(SHOW_REPORT_KEY)
            showBlock = it.getBoolean(SHOW_BLOCK_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialogStickerListMenuBinding = DialogStickerListMenuBinding.inflate(inflater, container, false)
        return dialogStickerListMenuBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding onto views after its view is
        // destroyed.
        dialogStickerListMenuBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme
}
