/*
 * Shows trending Tenor media in a three-column grid, with pull-to-refresh and paging driven by the
 * list footer. onViewCreated builds the adapter and list, starts collecting the view model's
 * flows, then asks for the first page. Every request goes through loadData, which passes a portal
 * tag to TenorTrendingViewModel.trending. The Success state carries that tag back, so
 * loadTrendingSuccess knows whether to append or to replace the list. The host supplies the two
 * public callbacks.
 */
package com.bratelio.sticker.moudle.maker.tenor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.databinding.FragmentTabTenorTrendingCategoriesBinding
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.moudle.base.BasePageFragment
import com.bratelio.sticker.moudle.main.animate.TenorHelper
import com.bratelio.sticker.moudle.main.animate.TenorTrendingAdapter
import com.bratelio.sticker.moudle.main.animate.TenorTrendingViewModel
import com.bratelio.sticker.moudle.main.animate.TrendingTenorsUiState
import com.bratelio.sticker.pojo.TenorTrendingMedia
import com.bratelio.sticker.utils.ViewUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TabTenorTrendingFragment : BasePageFragment() {
    /**
     * Copied into the adapter once, in initView, so it must be assigned before the view is
     * created; assigning it later never reaches the adapter.
     */
    var onItemSelect: ((String, TenorTrendingMedia, String) -> Unit)? = null
    var onActivityReturn: ((Int, Int, Intent?) -> Unit)? = null

    private val viewModel: TenorTrendingViewModel by viewModels()

    private var fragmentAnimateBinding: FragmentTabTenorTrendingCategoriesBinding? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window, because the backing field
     * is null there.
     */
    private val binding get() = fragmentAnimateBinding!!

    private var tenorTrendingAdapter: TenorTrendingAdapter? = null

    override fun onPageSelected(selected: Boolean) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentAnimateBinding =
            FragmentTabTenorTrendingCategoriesBinding.inflate(inflater, container, false)
        return fragmentAnimateBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held; the collectors run on the view
        // lifecycle and stop with it.
        fragmentAnimateBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // Uses the "OnResume" tag, so a successful result replaces the list rather than appending
        // to it.
        loadData("OnResume")
    }

    private fun initView() {
        tenorTrendingAdapter = TenorTrendingAdapter(layoutInflater).apply {
            onItemSelect = this@TabTenorTrendingFragment.onItemSelect
            setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                override fun onLoadMore() {
                    loadData("OnLoadMore")
                }

                // Footer action codes: 1 opens the DerivativeGPUrl.obtainGPLink link in a browser
                // and logs a click, 2 retries loading the next page, and 3 logs that the footer
                // was shown. Any other code does nothing.
                override fun onAction(action: Int) {
                    when (action) {
                        1 -> {
                            DerivativeGPUrl.startBrowserNoChoice(
                                activity,
                                DerivativeGPUrl.obtainGPLink(),
                                true
                            )
                            AnalysisManager.sendEvent(
                                "Footer_GP",
                                EventParams.buildPortal("Tenor_Trending")
                            )
                        }
                        2 -> {
                            loadData("OnLoadMore")
                        }
                        3 -> {
                            AnalysisManager.sendEvent(
                                "Footer_GP_Show",
                                EventParams.buildPortal("Tenor_Trending")
                            )
                        }
                    }
                }

            })
        }
        binding.trendingRv.apply {
            // Three columns laid out vertically; item heights may differ per column.
            setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
            adapter = tenorTrendingAdapter
        }
        binding.refreshContainer.apply {
            ViewUtils.setColorSchemeResources(this)
            setOnRefreshListener {
                AnalysisManager.sendEvent("TenorTrend_Refresh_Pull")
                loadData("OnPull")
            }
        }
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors are cancelled when the view drops below STARTED. They subscribe
            // again each time it returns to STARTED.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Error and null states leave the list as it is; only Success changes the
                    // items.
                    viewModel.tenorState.catch {
                        // errors from the state flow are ignored
                    }.collect {
                        when (it) {
                            is TrendingTenorsUiState.Success -> {
                                loadTrendingSuccess(it)
                            }
                            is TrendingTenorsUiState.Error -> {

                            }
                            null -> {}

                        }
                    }
                }
                launch {
                    viewModel.refreshState.collect {
                        binding.refreshContainer.isRefreshing = it
                    }
                }
                launch {
                    viewModel.loadMoreState.collect {
                        // Posted to the RecyclerView, so the footer status is applied after the
                        // current layout work. The safe calls skip it if the view is already gone.
                        fragmentAnimateBinding?.trendingRv?.post {
                            tenorTrendingAdapter?.setStatus(it, true)
                        }
                    }
                }
            }
        }
    }

    private fun loadData(portal: String) {
        // An OnResume request while items are shown fetches nothing; it only re-runs the adapter's
        // checkWhiteList.
        if (portal == "OnResume" && tenorTrendingAdapter?.isEmpty() == false) {
            tenorTrendingAdapter?.checkWhiteList()
            return
        }
        if (portal == "OnLoadMore") {
            AnalysisManager.sendEvent("TenorTrend_Trend_LoadMore")
        }
        viewModel.trending(portal)
    }

    private fun loadTrendingSuccess(it: TrendingTenorsUiState.Success) {
        val adapter = tenorTrendingAdapter ?: return
        // Drops items whose id is blank or appears in TenorHelper.reportIds(). For example, ids
        // [a, "", b] with reported {b} leave only a.
        val history = TenorHelper.reportIds()
        val media = it.data.filter {
            !it.id.isNullOrBlank() && !history.contains(it.id)
        }
        val model = media.map {
            TenorTrendingAdapter.TenorTrendingFeed(it)
        }
        // The tag picks the update. OnLoadMore appends and notifies only the inserted items;
        // OnPull and OnResume clear the list and redraw everything. Any other tag is ignored.
        when (it.portal) {
            "OnLoadMore" -> {
                adapter.appendItems(model)
                adapter.notifyItemsInserted(model, true)
            }
            "OnPull", "OnResume" -> {
                adapter.clear()
                adapter.appendItems(model)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes each result to the host after the base class has handled it; nothing happens if
        // no callback is set.
        onActivityReturn?.invoke(requestCode, resultCode, data)
    }

    companion object {
        private const val TAG = "TabTenorTrending"
        /**
         * Takes no arguments; callers set onItemSelect and onActivityReturn on the returned
         * instance.
         */
        fun newInstance(): TabTenorTrendingFragment {
            return TabTenorTrendingFragment()
        }

    }
}
