/*
 * A bottom sheet that asks the user to grant folder access again. It shows a title read from the
 * "title" argument, calls onReAuth when the button is pressed, and dismisses itself when the close
 * button is pressed. The binding is created in onCreateView, wired up by initView from
 * onViewCreated, and cleared in onDestroyView. onReAuth is a plain field, so the host must set it
 * again if the fragment is recreated.
 */
package com.bratelio.sticker.moudle.stickers.wa

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.databinding.DialogWaStickerDocBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class WaStickerDocReAuthBottomSheet : BottomSheetDialogFragment() {

    private var title: String? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView.
     */
    private var dialogWaStickerDocBinding: DialogWaStickerDocBinding? = null


    private fun initView() {
        dialogWaStickerDocBinding?.run {
            reAuthBtn.setOnClickListener {
                // Taps for which isClickTooFrequently returns true are ignored.
                if (!it.isClickTooFrequently()) {
                    onReAuth?.invoke()
                }
            }
            // If no title argument was given, the text is left empty.
            this.title.text = this@WaStickerDocReAuthBottomSheet.title ?: ""
            closeBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogWaStickerDocBinding = DialogWaStickerDocBinding.inflate(inflater, container, false)
        return dialogWaStickerDocBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogWaStickerDocBinding = null
    }

    var onReAuth: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any exception from the extra dismissal is swallowed.
        try {
            dismissAllowingStateLoss()
        } catch (e: Throwable) {
            // ignored
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The theme comes from the ucrop library's R class.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme
}
