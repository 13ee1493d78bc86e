/*
 * Shows a full-height bottom sheet with a three-column sticker grid and passes the tapped sticker
 * to a caller callback before closing. show() stores isAnim, name and portal as arguments.
 * onCreate reads portal and onCreateView logs the open event. onViewCreated then gives the view
 * model a filter that hides stickers already in the named collection and keeps only animated or
 * only static ones. It also wires the adapter, the empty view and the paged data stream.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.CollectionManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.databinding.DlgMineStickerBinding
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.main.mine.v3.edit.BaseFullHeightBottomSheetDialogFragment
import com.bratelio.sticker.utils.SpaceItemDecoration
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MineStickerDialog private constructor(val onItemSelect: (FeedOnlineStickerItem) -> Unit) : BaseFullHeightBottomSheetDialogFragment() {

    // Used when the system recreates the dialog; no item callback is attached then.
    constructor() : this({})

    //数据源
    internal val wrapAdapter: StyleBookMarkDetailWrapAdapter by lazy {
        // A tap runs onItemSelect first and then dismisses, so the caller gets the item before the
        // sheet closes.
        StyleBookMarkDetailWrapAdapter {
            onItemSelect(it)
            dismissAllowingStateLoss()
        }
    }

    var ids : List<String>? = null
        set(value) {
            // The setter stores the list and logs its size, or -1 when it is null.
            field = value
            field.apply {
                Logger.d(TAG, "ids size = ${this?.size?: -1}")
            }
        }

    companion object {
        fun show(isAnim : Boolean, name:String, portal: String, fm : FragmentManager, onItemSelect: (FeedOnlineStickerItem) -> Unit) : MineStickerDialog{
            val args = Bundle()
            // These keys must match the ones read back in onCreate and onViewCreated.
            args.putBoolean("isAnim", isAnim)
            args.putString("name", name)
            args.putString("portal", portal)
            return MineStickerDialog(onItemSelect).apply {
                arguments = args
                show(fm, "Bookmark")
            }
        }
    }

    private val TAG = "MineStickerDialog"
    private val binding by lazy { DlgMineStickerBinding.inflate(layoutInflater) }


    private val viewModel : WrapViewModel by viewModels()
    private val pageName = "BookmarkDetail"
    private var portal : String = pageName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a portal argument the page name is used, so the open event always has a portal
        // value.
        portal = arguments?.getString("portal")?: pageName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalysisManager.sendEvent("MineSticker_Dlg_Open", hashMapOf("portal" to portal))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        val isAnim = arguments?.getBoolean("isAnim")?: false
        val name = arguments?.getString("name")?: ""

        val collection = CollectionManager.getInstance().getCollection(name)
        // If the collection is not found, this list is empty and no sticker is excluded by id.
        val tempStickers = collection?.stickers?.map { item -> item.id }?: emptyList()
        // With isAnim true only anim == 1 passes. With false, any other value passes, so anim 0 or
        // 2 is kept.
        viewModel.dataFilter = { item ->
            !tempStickers.contains(item.id) && if (isAnim) item.anim == 1 else item.anim != 1
        }

        binding.rv.adapter = wrapAdapter
        // Three spans here match the span count given to SpaceItemDecoration below.
        binding.rv.layoutManager = SafeStaggeredGridLayoutManager(3 ,  StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(SpaceItemDecoration(
            resources.getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_20),
            3
        ))
        wrapAdapter.addLoadStateListener { loadState ->
            when (loadState.refresh) {
                is LoadState.NotLoading -> {
                    Logger.d("TAG_AA", "onChanged ${wrapAdapter.itemCount}")
                    // The empty view is toggled only when a refresh finishes. Loading and error
                    // states leave it as it was.
                    binding.emptyView.visibility = if (wrapAdapter.itemCount > 0) View.GONE else View.VISIBLE
                }
                is LoadState.Loading -> {

                }

                is LoadState.Error -> {

                }
                else -> {

                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on older PagingData when a newer one arrives, and the
            // view-lifecycle scope stops collecting when the view is destroyed.
            viewModel.pagerDownload.collectLatest {
                wrapAdapter.submitData(it)
            }
        }
    }



    private fun initTitleBar() {
        binding.newBack.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getTheme(): Int = com.yalantis.ucrop.R.style.AppBottomSheetDialogTheme
}
