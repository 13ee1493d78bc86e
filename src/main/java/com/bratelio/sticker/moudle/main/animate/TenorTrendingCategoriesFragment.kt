/*
 * Shows trending media in a three-column staggered grid with pull-to-refresh, and puts a
 * horizontal strip of category tags above it as a header. Each load request carries a portal
 * string ("OnResume", "OnPull" or "OnLoadMore"). The trending success state carries a portal as
 * well, and loadTrendingSuccess uses it to choose between replacing the list and appending to it.
 * The view-model flows are collected only while the view is at least STARTED. Tapping a category
 * tag forwards it to the activity-scoped keyword view model.
 */
package com.bratelio.sticker.moudle.main.animate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.databinding.FragmentTrendingCategoriesBinding
import com.dratetia.textsticker.databinding.HeaderTenorTrendingBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.moudle.base.BasePageFragment
import com.bratelio.sticker.pojo.StickerDetailPreLoadData
import com.bratelio.sticker.pojo.TenorTrendingMedia
import com.bratelio.sticker.utils.ViewUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TenorTrendingCategoriesFragment : BasePageFragment() {

    companion object {
        private const val TAG = "TenorTrendingCategoriesFragment"

        fun newInstance(): TenorTrendingCategoriesFragment {
            return TenorTrendingCategoriesFragment()
        }
    }

    private var fragmentAnimateBinding: FragmentTrendingCategoriesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = fragmentAnimateBinding!!

    private var headerBinding: HeaderTenorTrendingBinding? = null

    private val viewModel: TenorTrendingViewModel by viewModels()
    private val categoriesViewModel: TenorCategoriesModel by viewModels()

    /**
     * Scoped to the activity rather than this fragment, so tag selections reach whatever else uses
     * that activity's instance.
     */
    private val autoKeywordViewModel: TenorAutoKeywordViewModel by activityViewModels()

    private var tenorTrendingAdapter: TenorTrendingAdapter? = null
    private var tenorCategoriesAdapter: TenorCategoriesAdapter? = null

    override fun onPageSelected(selected: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentAnimateBinding =
            FragmentTrendingCategoriesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed; the collectors in initData are
        // tied to viewLifecycleOwner, so they have already stopped by this point.
        fragmentAnimateBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but loadData returns early when the grid already has items, so
        // only the first resume, or a resume with an empty grid, actually fetches.
        loadData("OnResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        tenorTrendingAdapter = TenorTrendingAdapter(layoutInflater).apply {
            onItemSelect = { id, item, iconUrl ->
                onItemClick(id, item, iconUrl)
            }
            setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                override fun onLoadMore() {
                    loadData("OnLoadMore")
                }

                override fun onAction(action: Int) {
                    // Each footer action code gets its own handling: 3 only sends the show event,
                    // 1 opens the store link in a browser and sends the click event, and 2
                    // requests the next page the same way onLoadMore does. Any other code is
                    // ignored.
                    when (action) {
                        3 -> {
                            AnalysisManager.sendEvent(
                                "Footer_GP_Show",
                                hashMapOf("portal" to "TenorTrending")
                            )
                        }
                        1 -> {
                            DerivativeGPUrl.startBrowserNoChoice(
                                activity,
                                DerivativeGPUrl.obtainGPLink(),
                                true
                            )
                            AnalysisManager.sendEvent(
                                "Footer_GP_Click",
                                hashMapOf("portal" to "TenorTrending")
                            )
                        }
                        2 -> {
                            loadData("OnLoadMore")
                        }
                    }
                }
            })

        }

        tenorCategoriesAdapter = TenorCategoriesAdapter().apply {
            onItemSelect = {
                autoKeywordViewModel.onSelect(it)
            }
        }
        // Three columns that scroll vertically; the header view added below sits inside this grid.
        binding.trendingRv.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        binding.trendingRv.adapter = tenorTrendingAdapter
        ViewUtils.setColorSchemeResources(binding.refreshContainer)
        binding.refreshContainer.setOnRefreshListener {
            loadData("OnPull")
        }


        // Inflated against trendingRv so it gets the right layout params, but not attached to it,
        // because the adapter places it as a header item.
        headerBinding = HeaderTenorTrendingBinding.inflate(layoutInflater, binding.trendingRv, false)
        headerBinding!!.typeRv.adapter = tenorCategoriesAdapter
        headerBinding!!.typeRv.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        tenorTrendingAdapter?.addHeaderView(headerBinding!!.root)

    }

    private fun onItemClick(id: String, item: TenorTrendingMedia, iconUrl: String?) {
        AnalysisManager.sendEvent("Tenor_Item_Click")
        ContentOpener.openSticker(
            context,
            iconUrl,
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

    /**
     * For "OnResume" with a non-empty adapter, only checkWhiteList runs and nothing is fetched.
     * "OnPull", "OnLoadMore" and an empty "OnResume" all request trending data, tagged with the
     * portal.
     */
    private fun loadData(portal: String) {
        if (portal == "OnResume") {
            if (tenorTrendingAdapter != null && tenorTrendingAdapter!!.isEmpty().not()) {
                tenorTrendingAdapter!!.checkWhiteList()
                return
            }
        } else if (portal == "OnLoadMore") {
            // do nothing
        }

        viewModel.trending(portal)

        // Categories are requested only while the tag adapter holds no data, or does not exist
        // yet. A pull or page load after the tags have arrived leaves them unchanged.
        if ((tenorCategoriesAdapter?.getDataSize() ?: 0) == 0) {
            categoriesViewModel.fetch()
        }
    }


    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The inner launches are cancelled when the view drops below STARTED and restarted
            // when it returns, so binding is read only while the view exists.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The empty catch ends this collector quietly on an upstream exception instead
                    // of crashing. Error and null states are ignored, so the grid keeps its
                    // current contents.
                    viewModel.tenorState
                        .catch { }
                        .collect { e ->
                            when (e) {
                                is TrendingTenorsUiState.Success -> {
                                    loadTrendingSuccess(e)
                                }
                                is TrendingTenorsUiState.Error -> {}
                                null -> {}
                            }
                        }
                }
                launch {
                    categoriesViewModel.categoriesState
                        .catch { }
                        .collect {
                            when (it) {
                                is CategoriesTenorUiState.Success -> {
                                    tenorCategoriesAdapter?.setData(it.tags)
                                }
                                is CategoriesTenorUiState.Error -> {

                                }
                                null -> {}
                            }
                        }
                }

                launch {
                    viewModel.refreshState.collect {
                        // The view model decides when the refresh spinner shows; the fragment only
                        // mirrors the value.
                        binding.refreshContainer.isRefreshing = it
                    }
                }
                launch {
                    viewModel.loadMoreState.collect {
                        // Posting defers the footer status change to the list's message queue. The
                        // nullable binding chain skips the post once the view is gone.
                        fragmentAnimateBinding?.trendingRv?.post {
                            tenorTrendingAdapter?.setStatus(it, true)
                        }
                    }
                }


            }
        }

    }

    /**
     * Does nothing if the adapter is missing.
     */
    private fun loadTrendingSuccess(e: TrendingTenorsUiState.Success) {
        tenorTrendingAdapter?.let { adapter ->
            val exists = TenorHelper.reportIds()
            // Items with a null or blank id are dropped, as are ids returned by
            // TenorHelper.reportIds(). For example, 5 items, one with a null id and one whose id
            // was reported, become 3 feeds.
            val un = e.data.filter { it.id.isNullOrBlank().not() }
                .filter { exists.contains(it.id).not() }
            val list = buildList<FeedItem<*>> {
                un.forEach {
                    add(TenorTrendingAdapter.TenorTrendingFeed(it))
                }
            }
            // "OnPull" and "OnResume" replace the whole list and redraw it. "OnLoadMore" appends
            // and notifies only the inserted range. Any other portal value leaves the adapter
            // unchanged.
            when (e.portal) {
                "OnPull" -> {
                    adapter.clear()
                    adapter.appendItems(list)
                    adapter.notifyDataSetChanged()
                }
                "OnResume" -> {
                    adapter.clear()
                    adapter.appendItems(list)
                    adapter.notifyDataSetChanged()
                }
                "OnLoadMore" -> {
                    adapter.appendItems(list)
                    adapter.notifyItemsInserted(list, true)
                }
            }
        }
    }


}
