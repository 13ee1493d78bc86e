/*
 * Shows a three-column staggered grid of text styles and reports the one the user picks.
 * onViewCreated gets MakerStyleViewModel, from the parent fragment when there is one, and feeds
 * its styleListFlow into the adapter. The adapter's item clicks go through a wrapper that may set
 * a font family before calling the listener given to setOnStickerMarkSelectedListener. The first
 * highlighted item comes from the "styleId" argument that newInstance stores, and updateSelect can
 * change it later. The Done button logs an event and calls onCloseClick.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.AnimMakerStyleDialogBinding
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.data.MakerStyleEntity
import com.bratelio.sticker.moudle.maker.viewModel.MakerStyleViewModel
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AnimMakerStyleFragment : Fragment() {
    private var animMakerStyleDialogBinding: AnimMakerStyleDialogBinding? = null
    private lateinit var styleViewModel: MakerStyleViewModel

    /**
     * Only valid between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding: AnimMakerStyleDialogBinding
        get() = requireNotNull(animMakerStyleDialogBinding)

    val listAdapter: AnimMakerStyleAdapter by lazy {
        AnimMakerStyleAdapter()
    }
    private val layoutManager: StaggeredGridLayoutManager by lazy {
        StaggeredGridLayoutManager(
            3,
            StaggeredGridLayoutManager.VERTICAL
        )
    }

    var onCloseClick: (() -> Unit)? = null

    private fun initView() {
        binding.rv.layoutManager = layoutManager
        binding.rv.adapter = listAdapter.apply {
            onItemClick = object : OnStickerMarkSelectedListener {

                override fun onSelected(makerData: MakerStyleEntity) {
                    // "no_style" falls back to the first known font family
                    if (TextUtils.equals("no_style", makerData.id)) {
                        // This changes the entity in place before it reaches the listener, and
                        // nothing is assigned when textStyle is null.
                        makerData.content.textStyle?.fontFamily =
                            TextStyle.getBackgroundNameResIDMap().keys.firstOrNull() ?: "Anton"
                    }
                    // With no listener set, the click does nothing beyond the font change above.
                    mOnStickerMarkSelectedListener?.onSelected(makerData)
                }
            }
        }
        arguments?.let {
            val styleId = it.getString("styleId")
            // A missing or empty id leaves the adapter's selection as it was.
            if (!TextUtilsEx.isEmpty(styleId) && styleId != null) {
                listAdapter.setCurrentSelectId(styleId)
            }
        }

        binding.editDone.setOnClickListener{
            AnalysisManager.sendEvent("DIYMaker_Style_Done_Click")
            onCloseClick?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        animMakerStyleDialogBinding = AnimMakerStyleDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animMakerStyleDialogBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When this fragment is nested, it asks the parent's owner for the model, so both
        // fragments share one instance and one style list.
        styleViewModel = parentFragment?.viewModels<MakerStyleViewModel>()?.value ?: viewModels<MakerStyleViewModel>().value
        initView()

        // collectLatest cancels a submitData still in progress when a newer list arrives, and
        // collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            styleViewModel.styleListFlow.collectLatest { stickerMarkEntities ->
                listAdapter.submitData(stickerMarkEntities)
            }
        }
    }

    fun scrollToTop() {
        layoutManager.scrollToPosition(0)
    }

    private var mOnStickerMarkSelectedListener: OnStickerMarkSelectedListener? = null

    fun setOnStickerMarkSelectedListener(onStickerMarkSelectedListener: OnStickerMarkSelectedListener?) {
        this.mOnStickerMarkSelectedListener = onStickerMarkSelectedListener
    }

    fun updateSelect(styleityId: String?) {
        // A null id becomes "", which the adapter receives as the selected id.
        listAdapter.setCurrentSelectId(styleityId ?: "")
    }

    interface OnStickerMarkSelectedListener {
        fun onSelected(makerData: MakerStyleEntity)
    }


    companion object {
        private const val TAG = "AnimMakerStyleDialog"
        /**
         * The id is stored under "styleId", the key initView reads to set the first selection.
         */
        fun newInstance(selectStyleId: String): AnimMakerStyleFragment {
            val args = Bundle().apply {
                putString("styleId", selectStyleId)
            }
            return AnimMakerStyleFragment().apply {
                arguments = args
            }
        }
    }


}
