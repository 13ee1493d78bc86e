/*
 * Shows the sticker-pack results of a search as a list with pull-to-refresh and a footer that
 * loads more pages. Every request goes through loadData, which calls SearchPackViewModel.search
 * with the keyword held by the shared SearchViewModel. The observer in initData draws each emitted
 * state, dropping packs with no author id, reported packs and packs by reported users. Requests
 * come from the first load, the lazy helper on resume, the activity-wide refreshAction flow,
 * pulling the list and footer callbacks. initView must run before initData, because the observer
 * and loadData both work on the adapter that initView creates.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.litecache.LiteCache
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.databinding.FragmentSearchPackBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.SearchBaseFragment
import com.bratelio.sticker.moudle.search.SearchViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.FeedSearchPackItem
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchPackAdapter
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.LazyDataHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchPackFragment : SearchBaseFragment() {

    private lateinit var binding: FragmentSearchPackBinding
    /**
     * Stays null until initView runs, and the observer and loadData skip all list work while it is
     * null.
     */
    private var searchPackAdapter: SearchPackAdapter? = null

    /**
     * Both view models are scoped to the activity, so the keyword, refresh actions and results are
     * shared with other fragments of that activity.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val searchPackViewModel: SearchPackViewModel by activityViewModels()

    companion object {

        @JvmStatic
        fun newInstance(): SearchPackFragment {
            return SearchPackFragment()
        }
    }

    /**
     * Uses the refresh-without-load-more flags, so when the list already has items this call only
     * re-filters them locally and sends no request.
     */
    private val lazyDataHelper = LazyDataHelper(
        onFetchDataCallback = {
            loadData("FirstIn", true, false)
        }
    )

    private fun initData() {

        // Bound to the view lifecycle, so the observer is dropped in onDestroyView and added again
        // when a new view is created.
        searchPackViewModel.data.observe(viewLifecycleOwner) { uiState ->

            if (uiState is SearchPackViewModel.SearchDataState.SearchSuccess) {
                binding.swipeRefreshLayout.isRefreshing = false
                binding.recyclerView.visibility = View.VISIBLE
                searchPackAdapter?.let {
                    // The reported ids are read again on every emission, so packs reported since
                    // the last page are left out of new results.
                    val cachePackIds = LiteCache.getInstance().getArray("report_pack_ids").toList()
                    val cacheUserIds = UserHelper.reportUserIds()

                    val feeds: ArrayList<FeedItem<*>>? = uiState.items?.filter {
                        it.okForUser(cachePackIds, cacheUserIds)
                    }?.map {
                        FeedSearchPackItem(it)
                    }?.toCollection(ArrayList())
                    // The footer status is chosen only by whether the server reported more pages.
                    it.setStatus(
                        if (uiState.hadMore) {
                            1
                        } else {
                            4
                        }
                    )
                    // A refresh replaces the whole list. For example, a refresh that returns 5
                    // packs that are all reported leaves feeds empty, so the empty container is
                    // shown in place of the list.
                    if (uiState.isRefresh) {
                        it.clear()
                        if (feeds == null || feeds.isEmpty()) {
                            AnalysisManager.sendEvent("Search_Pack_Request_Result_Empty")
                            binding.swipeRefreshLayout.visibility = View.GONE
                            binding.emptyContainer.visibility = View.VISIBLE
                        } else {
                            AnalysisManager.sendEvent("Search_Pack_Request_Result_Succ")
                            it.appendItems(feeds)
                            binding.emptyContainer.visibility = View.GONE
                            binding.swipeRefreshLayout.visibility = View.VISIBLE
                        }
                        it.notifyDataSetChanged()
                    } else {
                        AnalysisManager.sendEvent("Search_Pack_Request_Result_Succ")
                        it.appendItems(feeds)
                        it.notifyItemsInserted(feeds)
                    }
                }
            } else if (uiState is SearchPackViewModel.SearchDataState.SearchFail) {
                AnalysisManager.sendEvent("Search_Pack_Request_Result_Failed")
                binding.swipeRefreshLayout.isRefreshing = false
                // On failure the footer status depends on whether earlier results are still on
                // screen.
                searchPackAdapter?.let {
                    if (!it.items.isNullOrEmpty()) {
                        it.setStatus(3)
                    } else {
                        it.setStatus(0)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every refresh that applies to this tab passes isLoadMore = true. This skips the
            // local re-filter shortcut in loadData, so a new request is always sent. Init is the
            // starting value of the flow and is ignored.
            searchViewModel.refreshAction.collectLatest { action ->
                when (action) {
                    RefreshAction.Init -> {
                        // The initial state needs no reload
                    }
                    is RefreshAction.AllTab -> {
                        loadData("FirstIn", true, true)
                    }
                    is RefreshAction.SingleTab -> {
                        if (action.tab == SearchTab.Pack) {
                            loadData("FirstIn", true, true)
                        }
                    }
                    is RefreshAction.SomeTabs -> {
                        if (action.tabs.contains(SearchTab.Pack)) {
                            loadData("FirstIn", true, true)
                        }
                    }
                }
            }
        }

        loadData("FirstIn", true, false)
    }

    // Hides packs without an author, reported packs and packs by reported users
    private fun OnlineStickerPack.okForUser(cachePackIds: List<String>, cacheUserIds: List<String>): Boolean {
        if (authorInfo == null || authorInfo.id.isNullOrBlank()) {
            return false
        }
        return !cachePackIds.contains(identifier) && !cacheUserIds.contains(authorInfo.id)
    }

    private fun initView() {
        // The keyword is read only once, when the adapter is built.
        searchPackAdapter = SearchPackAdapter(
            searchViewModel.keyWord.value,
            layoutInflater,
        ).apply {
            setGoGP(false)
            setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                override fun onLoadMore() {
                    // launchWhenResumed holds the load until the fragment is resumed, and it uses
                    // the fragment scope rather than the view scope.
                    lifecycleScope.launchWhenResumed {
                        loadData("OnMoreClick", false, true)
                    }
                }

                override fun onAction(action: Int) {
                    // Action 2 loads the next page, action 3 logs that the store footer was shown,
                    // and action 1 opens the store link and logs the click.
                    when (action) {
                        2 -> {
                            lifecycleScope.launchWhenResumed {
                                loadData("onMoreShow", false, true)
                            }
                        }
                        3 -> {
                            AnalysisManager.sendEvent(
                                "Footer_GP_Show",
                                EventParams.build("portal", "SearchPack"),
                            )
                        }
                        1 -> {
                            DerivativeGPUrl.startBrowserNoChoice(
                                activity,
                                DerivativeGPUrl.obtainGPLink(),
                                true,
                            )
                            AnalysisManager.sendEvent(
                                "Footer_GP_Click",
                                EventParams.build("portal", "SearchPack"),
                            )
                        }
                    }
                }
            })

            // Opens the chosen pack with "search" as its source and logs the click.
            onPackSelect = {
                ContentOpener.openPack(activity, it, "search", null)
                AnalysisManager.sendEvent("Search_Pack_Item_Click")
            }
        }
        binding.recyclerView.adapter = searchPackAdapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launchWhenResumed {
                loadData("onPull", true, true)
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Sets the footer state before any data has arrived.
        searchPackAdapter?.apply {
            setStatus(0)
            setStatus(1)
        }
    }

    /**
     * With isRefresh true and isLoadMore false on a non-empty list, this only removes items that
     * now fail okForUser and returns without a request or an analytics event. For example, with 10
     * items and 2 of them by a user reported since they loaded, the 2 are removed and the other 8
     * stay. Every other call sets the loading footer and the refresh spinner, then sends a
     * request. A request is still sent when the adapter is null.
     */
    fun loadData(source: String, isRefresh: Boolean, isLoadMore: Boolean) {
        val adapter = searchPackAdapter
        if (adapter != null) {
            if (isRefresh && !isLoadMore && adapter.items.isNotEmpty()) {
                val oldItems = adapter.items
                val cachePackIds = LiteCache.getInstance().getArray("report_pack_ids").toList()
                val cacheUserIds = UserHelper.reportUserIds()
                val failItems = oldItems.filterIsInstance<FeedSearchPackItem>().filter {
                    val data = it.data
                    // An item without pack data is kept.
                    val shouldRemove = if (data == null) {
                        false
                    } else {
                        !data.okForUser(cachePackIds, cacheUserIds)
                    }
                    shouldRemove
                }
                adapter.removeItems(failItems)
                adapter.notifyDataSetChanged()
                return@loadData
            }
            adapter.setStatus(2)
            // The spinner is shown only for refresh requests, and the observer turns it off on
            // success or failure.
            binding.swipeRefreshLayout.isRefreshing = isRefresh
        }
        AnalysisManager.sendEvent("Search_Pack_Request_Start")
        // The keyword is read at call time, so a changed search term is used on the next load.
        searchPackViewModel.search(searchViewModel.keyWord.value, source, isRefresh, isLoadMore)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The lateinit binding is assigned here, before onViewCreated calls initView and initData.
        binding = FragmentSearchPackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy helper is reset every time the view is destroyed, and onResume asks it to fetch
        // again.
        lazyDataHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.lazyFetch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because initData observes results and calls loadData, and both
        // need the adapter.
        initView()
        initData()
    }
}
