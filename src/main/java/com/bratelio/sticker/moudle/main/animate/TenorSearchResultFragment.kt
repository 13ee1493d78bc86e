/*
 * Shows Tenor search results for one keyword in a three-column staggered grid, with a header row
 * that shows the keyword. The keyword comes from the fragment arguments and is recorded in the
 * activity-scoped history view model when the fragment is created. Resume, pull-to-refresh and
 * footer load-more all call loadData, which passes the keyword and a portal string to the view
 * model's search. The view model's three flows are collected while the view is STARTED.
 * loadSuccess then appends or replaces adapter items depending on that portal. The binding is
 * non-null only between onCreateView and onDestroyView.
 */
package com.bratelio.sticker.moudle.main.animate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.databinding.FragmentTenorSearchResultBinding
import com.dratetia.textsticker.databinding.HeaderTenorResultBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.pojo.StickerDetailPreLoadData
import com.bratelio.sticker.utils.ViewUtils
import kotlinx.coroutines.launch

class TenorSearchResultFragment : Fragment() {

    internal val viewModel by viewModels<TenorSearchResultViewModel>()
    private val searchHistoryViewModel by activityViewModels<TenorSearchHistoryViewModel>()

    private var keyword: String? = null
    internal var fragmentTenorSearchResultBinding: FragmentTenorSearchResultBinding? = null
    /**
     * Throws if read outside the view lifecycle, so code that can run after onDestroyView uses the
     * nullable field instead.
     */
    private val binding get() = fragmentTenorSearchResultBinding!!

    internal var tenorTrendingAdapter: TenorTrendingAdapter? = null

    /**
     * 初始化 View 相关
     */
    private fun initView() {
        tenorTrendingAdapter = TenorTrendingAdapter(layoutInflater).apply {
            // Sends the click event and opens the sticker detail with the "tenor" source,
            // preloading the item id and its nanogif URL.
            onItemSelect = { id, item, stickerPID ->
                AnalysisManager.sendEvent("Tenor_Item_Click")
                ContentOpener.openSticker(
                    this@TenorSearchResultFragment.context,
                    stickerPID,
                    null,
                    null,
                    false,
                    "tenor",
                    StickerDetailPreLoadData(id, item.nanogif?.url),
                    -1,
                    -1,
                    null,
                    null
                )
            }
            setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                override fun onAction(state: Int) {
                    // 1: GP link clicked, 2: load more clicked, 3: GP link shown
                    when (state) {
                        1 -> {
                            DerivativeGPUrl.startBrowserNoChoice(activity, DerivativeGPUrl.obtainGPLink(), true)
                            AnalysisManager.sendEvent("Footer_GP_Click", hashMapOf("portal" to "TenorSearch"))
                        }
                        2 -> loadData("OnLoadMore")
                        3 -> AnalysisManager.sendEvent("Footer_GP_Show", hashMapOf("portal" to "TenorSearch"))
                    }
                }

                // This callback and footer state 2 both reach the same load-more path.
                override fun onLoadMore() {
                    loadData("OnLoadMore")
                }
            })
        }
        binding.refreshContainer.apply {
            setOnRefreshListener {
                loadData("OnPull")
                AnalysisManager.sendEvent("TenorResult_Refresh_Pull")
            }
            ViewUtils.setColorSchemeResources(this)
        }
        binding.contentRv.apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            this.adapter = tenorTrendingAdapter
        }

        // Inflated without attaching, because the adapter places it as a header; a null keyword
        // gives an empty title.
        val headerView = HeaderTenorResultBinding.inflate(layoutInflater, binding.contentRv, false)
        headerView.title.text = keyword ?: ""
        tenorTrendingAdapter?.addHeaderView(headerView.root)
    }

    /**
     * 初始化 Data
     */
    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors stop when the view drops below STARTED and restart on return,
            // so no UI updates reach a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.resultState.collect { state ->
                        if (state is TenorSearchResultUiState.Success) {
                            loadSuccess(state)
                        }
                    }
                }
                launch {
                    viewModel.refreshState.collect { refreshing ->
                        binding.refreshContainer.isRefreshing = refreshing
                    }
                }
                launch {
                    viewModel.loadMoreState.collect { status ->
                        fragmentTenorSearchResultBinding?.contentRv?.post {
                            tenorTrendingAdapter?.setStatus(status, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops items whose id is null, blank or among the reported ids, then wraps the rest as feed
     * items. For example, 10 results with 2 blank ids and 1 reported id give 7 items. Load-more
     * appends these 7; pull or resume clears the list first. Any other portal leaves the adapter
     * unchanged.
     */
    internal fun loadSuccess(state: TenorSearchResultUiState.Success) {
        tenorTrendingAdapter?.let { adapter ->
            val blockList = TenorHelper.reportIds()
            val newList: List<FeedItem<*>> = state.data.filterNot { it.id.isNullOrBlank() || it.id in blockList }
                .map { TenorTrendingAdapter.TenorSearchResultFeed(it) }
            when (state.portal) {
                "OnLoadMore" -> {
                    adapter.appendItems(newList)
                    adapter.notifyItemsInserted(newList, true)
                }
                "OnPull", "OnResume" -> {
                    adapter.clear()
                    adapter.appendItems(newList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation; newInstance is what puts it in the arguments.
        keyword = arguments?.getString(KEY_KEYWORD)
        keyword?.let { searchHistoryViewModel.record(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentTenorSearchResultBinding = FragmentTenorSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentTenorSearchResultBinding = null
    }

    override fun onResume() {
        super.onResume()
        // loadData dereferences keyword with !!, so resume skips loading when no keyword was
        // given.
        keyword?.let { loadData("OnResume") }
        tenorTrendingAdapter?.checkWhiteList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun loadData(portal: String) {
        when (portal) {
            "OnResume" -> if (tenorTrendingAdapter?.isEmpty() != false) {
                viewModel.search(keyword!!, portal)
            }
            "OnLoadMore" -> {
                AnalysisManager.sendEvent("TenorResult_Result_LoadMore")
                viewModel.search(keyword!!, portal)
            }
            else -> viewModel.search(keyword!!, portal)
        }
    }

    companion object {
        private const val TAG = "TenorSearchResultFragment"

        const val KEY_KEYWORD = "keyword"

        /**
         * Stores the keyword in the arguments bundle so that onCreate can read it after the
         * fragment is recreated.
         */
        fun newInstance(keyword: String) = TenorSearchResultFragment().apply {
            arguments = Bundle().apply { putString(KEY_KEYWORD, keyword) }
        }
    }
}
