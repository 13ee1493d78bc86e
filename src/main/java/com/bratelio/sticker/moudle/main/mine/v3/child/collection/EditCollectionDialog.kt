/*
 * A bottom sheet offering edit and delete actions for a collection. Each action invokes the
 * matching host callback and then closes the sheet. The binding is inflated lazily, on first
 * access in onCreateView, so the same view is returned and later wired in onViewCreated.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratetia.textsticker.databinding.DlgCollectEditBinding
import com.bratelio.sticker.base.BaseBottomSheetDialogFragment

class EditCollectionDialog : BaseBottomSheetDialogFragment() {

    var onEditShow: (() -> Unit)? = null
    var onDelShow: (() -> Unit)? = null

    private val binding by lazy { DlgCollectEditBinding.inflate(layoutInflater) }

    /**
     * A null callback leaves the button as dismiss-only.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.edit.setOnClickListener {
            onEditShow?.invoke()
            dismissAllowingStateLoss()
        }
        binding.del.setOnClickListener {
            onDelShow?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

}
