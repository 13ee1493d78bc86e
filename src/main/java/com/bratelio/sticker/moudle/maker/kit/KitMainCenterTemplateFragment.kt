/*
 * Shows paged templates in a three-column staggered grid with a retry footer and pull-to-refresh,
 * and opens the DIY maker when an item is tapped. initView wires the adapter, decoration and
 * listeners once the view exists. initData then starts collecting the view model's pager flow on
 * the first resume of each view. The adapter is a field that outlives the view, so onDestroyView
 * removes the load-state listener, drops the binding and re-arms the first-resume flag.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.databinding.FragmentKitMainCenterTemplateBinding
import com.bratelio.sticker.helper.PageChangeAdHelper
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.setupInsets
import com.bratelio.sticker.utils.stickerListDecoration
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class KitMainCenterTemplateFragment : Fragment() {
    private val viewModel: KitMainCenterViewModel by viewModels()
    private var binding: FragmentKitMainCenterTemplateBinding? = null
    /**
     * Limits initData to one call per view; onDestroyView sets it back to true so a recreated view
     * starts collecting again.
     */
    private var isFirstResume = true
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Created once per fragment rather than per view, so anything registered on it that captures
     * the binding must be removed in onDestroyView.
     */
    private val kitCenterPagingAdapter: PagingAdAdapter = PagingAdAdapter()

    private fun initView() {
        binding?.let { binding ->
            ViewUtils.setColorSchemeResources(binding.refreshContainer)
            // Bottom padding is the navigation bar inset plus 100dp, so the last rows can scroll
            // above the navigation bar.
            setupInsets {
                binding.contentRv.updatePadding(
                    bottom = it.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom + dip2px(100f)
                )
            }
            // Logs the click, then defers opening the maker to
            // PageChangeAdHelper.TYPE_MMC.showAdOrNext; nothing opens if the fragment has no
            // context.
            kitCenterPagingAdapter.onTapItem = {
                AnalysisManager.sendEvent(
                    "Main_Make_Item_Click",
                    hashMapOf("portal" to "Template")
                )
                context?.let { ctx ->
                    PageChangeAdHelper.TYPE_MMC.showAdOrNext {
                        ToolsMakerProcess.CREATOR.Build()
                            .addExtraFlags(64)
                            .openDIY(
                                ctx,
                                null,
                                it,
                                "diy",
                                "Template"
                            )
                    }
                }
            }
            binding.contentRv.addItemDecoration(stickerListDecoration)
            binding.contentRv.layoutManager = SafeStaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
            // The footer reflects the adapter's load state, and its retry action calls the
            // adapter's retry.
            binding.contentRv.adapter = ConcatAdapter(kitCenterPagingAdapter.withLoadStateFooter(LoadStateAdapter(kitCenterPagingAdapter::retry)))
            binding.refreshContainer.setOnRefreshListener { kitCenterPagingAdapter.refresh() }
            // Kept in a field so the same instance can be removed later; the spinner shows only
            // while a full refresh is loading.
            val listener: (CombinedLoadStates) -> Unit = { state ->
                binding.refreshContainer.isRefreshing = state.refresh is LoadState.Loading
            }
            loadStateListener = listener
            kitCenterPagingAdapter.addLoadStateListener(listener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentKitMainCenterTemplateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this removal the field-held adapter would keep calling a listener that holds the
        // destroyed binding.
        loadStateListener?.let { kitCenterPagingAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        isFirstResume = true
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            initData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initData() {
        // Tied to the view lifecycle so collection stops with the view; collectLatest cancels a
        // pending submitData when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagerFlow.collectLatest(kitCenterPagingAdapter::submitData)
        }
    }

    companion object {
        fun newInstance() = KitMainCenterTemplateFragment()
    }
}
