/*
 * Shows sticker pack search results for one keyword in a swipe-to-refresh list, hiding packs with
 * no author id or whose pack or author id is in the reported lists. The keyword comes from the
 * arguments set by newInstance. Loads go through loadData to the view model, and initData observes
 * its data to fill the adapter, set the footer status and switch between the list and the empty
 * view. Loads start on resume, on pull, from footer callbacks, and from an RxBus event with code
 * 630000. Bus subscriptions sit in a CompositeDisposable that is cleared when the view or the
 * fragment is destroyed.
 */
package com.bratelio.sticker.moudle.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentSearchPackBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SearchPackFragment : BaseFragment() {

    private var fragmentSearchPackBinding : FragmentSearchPackBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because onDestroyView sets the
     * backing field to null.
     */
    private val binding get() = fragmentSearchPackBinding!!
    /**
     * Stays null when the fragment was built without arguments, and loadData dereferences it with
     * !!, so instances must come from newInstance.
     */
    private var keyword : String? = null
    private val mCompositeDisposable = CompositeDisposable()

    private var searchPackAdapter : SearchPackAdapter? = null
    private val searchPackViewModel: SearchPackViewModel by viewModels()
    companion object{
        @JvmStatic
        fun newInstance(keyword: String): SearchPackFragment {
            val fragment = SearchPackFragment()
            val args = Bundle()
            // The key must match the one read back in onCreate.
            args.putString("keyword", keyword)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            keyword = it.getString("keyword")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        fragmentSearchPackBinding = FragmentSearchPackBinding.inflate(inflater, container, false)
        return fragmentSearchPackBinding?.root
    }
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops bus events from calling loadData, which touches binding, once the
        // view is gone; onViewCreated subscribes again when a new view is made.
        mCompositeDisposable.clear()
        this.fragmentSearchPackBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume asks for an unforced refresh, so once results are shown loadData only
        // prunes newly reported packs and sends no new search.
        lifecycleScope.launchWhenResumed {
            loadData("FirstIn", true, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        RxBus.getDefault().toObservable(MsgEvent::class.java)
            .subscribe(object : RxObserver<MsgEvent>() {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(msgEvent: MsgEvent) {
                    val msgCode: Int = msgEvent.code
                    when (msgCode) {
                        630000 -> {
                            Logger.d("SEARCH_ACTIVITY", "pack Refresh")
                            // A null adapter counts as not empty, so the reload runs only when an
                            // adapter exists and holds no items.
                            if(searchPackAdapter?.isEmpty ?: false) {
                                Logger.d("SEARCH_ACTIVITY", "pack Refresh : loadData" )
                                loadData("FirstIn", true, false)
                            }
                        }
                    }
                }
            })

    }

    private fun initView() {
        val layoutInflater = layoutInflater
        val packAdapter = SearchPackAdapter(layoutInflater)
        packAdapter.goGP = false
        packAdapter.setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
            override fun onLoadMore() {
                lifecycleScope.launchWhenResumed {
                    loadData("OnMoreClick", false, true)
                }
            }
            override fun onAction(action: Int) {
                // Action 2 loads the next page, action 3 only logs that the footer was shown, and
                // action 1 opens the link and logs the click; other values do nothing.
                when (action) {
                    2 -> {
                        lifecycleScope.launchWhenResumed {
                            loadData("onMoreShow", false, true)
                        }
                    }
                    3 -> AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "SearchPack"))
                    1 -> {
                        DerivativeGPUrl.startBrowserNoChoice(activity, DerivativeGPUrl.obtainGPLink(), true)
                        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "SearchPack"))
                    }
                }
            }
        })
        searchPackAdapter = packAdapter.apply {
            onPackSelect = {
                ContentOpener.openPack(activity, it, "search")
                AnalysisManager.sendEvent("Search_Pack_Item_Click")
            }
        }
        binding.apply {
            swipeContainer.setOnRefreshListener {
                lifecycleScope.launchWhenResumed {
                    // A pull is forced, so it always sends a search even when the list already has
                    // content.
                    loadData("onPull", true, true)
                }
            }
            containerRv.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = searchPackAdapter
            }
        }
        searchPackAdapter?.apply {
            // The status ends at 1, the same value that initData sets when more results exist.
            setStatus(0)
            setStatus(1)
        }
    }

    private fun initData() {
        searchPackViewModel.data.observe(viewLifecycleOwner, Observer { value ->
            if (value is SearchPackViewModel.SearchDataState.SearchSuccess) {
                binding.swipeContainer.isRefreshing = false
                searchPackAdapter?.let { adapter ->
                    val reportPackIds = LiteCache.getInstance().getArray("report_pack_ids").toList()
                    val reportUserIds = UserHelper.reportUserIds()
                    val items = value.items?.filter { pack ->
                        okForUser(pack, reportPackIds, reportUserIds)
                    }?.map {
                        FeedSearchPackItem(it)
                    }
                    // This is set before the items change: 1 when the response says more results
                    // exist, otherwise 4.
                    adapter.setStatus(if (value.hadMore) 1 else 4)
                    // A refresh replaces the whole list, and an empty or null filtered result
                    // shows the empty container instead.
                    if (value.isRefresh) {
                        adapter.clear()
                        if (items.isNullOrEmpty()) {
                            AnalysisManager.sendEvent("Search_Pack_Request_Result_Empty")
                            binding.containerRv.visibility = View.GONE
                            binding.emptyContainer.visibility = View.VISIBLE
                        } else {
                            AnalysisManager.sendEvent("Search_Pack_Request_Result_Succ")
                            adapter.appendItems(items)
                            binding.emptyContainer.visibility = View.GONE
                            binding.containerRv.visibility = View.VISIBLE
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        AnalysisManager.sendEvent("Search_Pack_Request_Result_Succ")
                        // A page from load-more is appended, and only the new rows are announced
                        // to the adapter.
                        adapter.appendItems(items)
                        adapter.notifyItemsInserted(items)
                    }
                }
            } else if (value is SearchPackViewModel.SearchDataState.SearchFail) {
                AnalysisManager.sendEvent("Search_Pack_Request_Result_Failed")
                binding.swipeContainer.isRefreshing = false
                searchPackAdapter?.let {
                    // On failure the footer becomes status 0 when nothing is listed, otherwise 3,
                    // and the items already shown stay.
                    if (it.items.isNullOrEmpty()) {
                        it.setStatus(0)
                    } else {
                        it.setStatus(3)
                    }
                }
            }
        })
    }

    /**
     * Examples: ("onPull", true, true) and ("OnMoreClick", false, true) always send a search.
     * ("FirstIn", true, false) sends one only when the list is empty; otherwise it prunes and
     * returns. With no adapter yet, the search is still sent.
     */
    fun loadData(source: String, isRefresh:Boolean, force: Boolean) {
        searchPackAdapter?.run {
            if ((force || !isRefresh) || items.isNullOrEmpty()) {
                setStatus(2)
                // The refresh spinner shows only for refreshes, and a load-more switches it off.
                binding.swipeContainer.isRefreshing = isRefresh
            } else {
                // Non-forced refresh with content: only drop packs that are now reported
                val reportPackIds = LiteCache.getInstance().getArray("report_pack_ids").toList()
                val reportUserIds = UserHelper.reportUserIds()
                // The filter picks the rows to remove: pack rows whose pack now fails okForUser.
                // Other row types and rows with null data are kept.
                removeItems(items.orEmpty().toMutableList().filter {
                    if(it is FeedSearchPackItem) {
                        val pack = it.data ?: return@filter false
                        return@filter !okForUser(pack, reportPackIds, reportUserIds)
                    }
                    return@filter false
                })
                notifyDataSetChanged();
                return
            }
        }
        AnalysisManager.sendEvent("Search_Pack_Request_Start")
        // The view model gets source, isRefresh and force unchanged, and its result comes back
        // through the observer in initData.
        searchPackViewModel.search(keyword!!, source, isRefresh, force)
    }

    // A pack is shown only if it has an author and neither the pack nor its author was reported
    private fun okForUser(pack : OnlineStickerPack, reportPackIds:List<String>, reportUserIds:List<String>): Boolean {
        // Because of short-circuit order, the author id is read only after authorInfo has been
        // checked for null. For example, a pack by author "u1" is rejected when reportUserIds
        // holds "u1".
        if(pack.authorInfo == null ||
            pack.authorInfo!!.id.isNullOrBlank()||
            reportPackIds.contains(pack.identifier) ||
            reportUserIds.contains(pack.authorInfo!!.id)
        ) {
            return false;
        }
        return true
    }
}
