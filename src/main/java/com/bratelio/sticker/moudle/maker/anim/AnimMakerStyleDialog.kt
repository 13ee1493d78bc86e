/*
 * Shows a bottom sheet with a paged grid of maker styles and reports the tapped style to a
 * caller-supplied listener. The view model comes from the parent fragment when there is one, so
 * the dialog shares its style list with that fragment. After the view is created, the grid is set
 * up and the style flow is collected into the adapter. A tap forwards the entity and then closes
 * the sheet.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetia.textsticker.databinding.AnimMakerStyleDialogBinding
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity
import com.bratelio.sticker.moudle.maker.viewModel.MakerStyleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * @them 选择动画样式弹窗
 */
class AnimMakerStyleDialog: BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "AnimMakerStyleDialog"
    }

    private lateinit var styleViewModel: MakerStyleViewModel

    val listAdapter by lazy {
        AnimMakerStyleAdapter()
    }

    private var animMakerStyleDialogBinding: AnimMakerStyleDialogBinding? = null
    /**
     * Throws if read outside the span between onCreateView and onDestroyView.
     */
    private val binding get() = animMakerStyleDialogBinding!!

    private var mOnStickerMarkSelectedListener: OnStickerMarkSelectedListener? = null

    private fun initView() {
        binding.rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.adapter = listAdapter.apply {
            // Adapts the adapter's fragment-level listener type to this dialog's own listener.
            onItemClick = object : AnimMakerStyleFragment.OnStickerMarkSelectedListener{
                override fun onSelected(makerData: MakerStyleEntity) {
                    mOnStickerMarkSelectedListener?.onSelected(makerData)
                    // Closes only after the selection has been forwarded, so the caller receives
                    // it first.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        animMakerStyleDialogBinding = AnimMakerStyleDialogBinding.inflate(
            inflater,
            container,
            false
        )
        return animMakerStyleDialogBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment itself lives
        // on.
        animMakerStyleDialogBinding = null
    }

    override fun getTheme(): Int {
        return com.yalantis.ucrop.R.style.AppBottomSheetDialogTheme
    }

    override fun onStart() {
        super.onStart()
        // Clears the sheet container's background so the inflated layout's own background is what
        // shows.
        dialog?.window?.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet)?.setBackgroundResource(com.calrolin.uikit.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModels on the parent resolves against the parent's store, so both fragments get the
        // same instance.
        styleViewModel = (parentFragment?:this).viewModels<MakerStyleViewModel>().value
        initView()
        lifecycleScope.launch(Dispatchers.Main) {
            // collectLatest cancels the submission of an older emission once a newer one arrives.
            styleViewModel.styleListFlow.collectLatest {
                listAdapter.submitData(it)
            }
        }
    }

    override fun dismiss() {
        // Avoids the exception that a plain dismiss throws after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    interface OnStickerMarkSelectedListener {
        fun onSelected(makerData: MakerStyleEntity)
    }

    /**
     * Passing null clears it, and a tap then only closes the sheet.
     */
    fun setOnStickerMarkSelectedListener(onStickerMarkSelectedListener: OnStickerMarkSelectedListener?){
        mOnStickerMarkSelectedListener = onStickerMarkSelectedListener
    }
}
