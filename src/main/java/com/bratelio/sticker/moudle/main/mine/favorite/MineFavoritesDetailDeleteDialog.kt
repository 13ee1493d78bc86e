/*
 * Shows a delete confirmation as a dialog fragment styled with the bottom-sheet theme, built from
 * an inflated view binding. The host creates it with newInstance, assigns onDelete and onCancel,
 * then shows it. Each button logs an analytics click tagged with its portal label, dismisses the
 * dialog, and then runs its callback. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.DialogMineFavoritesDeleteBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.stats.StickerParams

class MineFavoritesDetailDeleteDialog : AppCompatDialogFragment() {

    companion object {
        fun newInstance() =
            MineFavoritesDetailDeleteDialog().apply {

            }
    }

    /**
     * Callbacks are plain properties, not saved in arguments, so after the fragment is recreated
     * they are null and the buttons only log and dismiss.
     */
    var onCancel: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    private var binding: DialogMineFavoritesDeleteBinding? = null
    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogMineFavoritesDeleteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references once the view is destroyed; binding?.apply in
        // initView tolerates the null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // Logged each time the view is created, including after recreation.
        AnalysisManager.sendEvent("BookmarkDetail_DeleteDlg_Open")
        binding?.apply {
            delete.setOnClickListener {
                AnalysisManager.sendEvent(
                    "BookmarkDetail_DeleteDlg_Click",
                    StickerParams().withPortal("Delete")
                )
                dismiss()
                onDelete?.invoke()
            }
            cancel.setOnClickListener {
                AnalysisManager.sendEvent(
                    "BookmarkDetail_DeleteDlg_Click",
                    StickerParams().withPortal("Cancel")
                )
                dismiss()
                onCancel?.invoke()
            }
        }
    }
}
