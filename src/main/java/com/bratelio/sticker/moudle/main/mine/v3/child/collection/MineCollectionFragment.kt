/*
 * Shows the user's saved collections as a list with pull-to-refresh, and refetches them from
 * MineCollectionsViewModel on every resume and every pull. onViewCreated collects the view model's
 * collectDataFlow. It turns each map of collection name to id list into feed items. Then it either
 * builds the list adapter once, chained with a footer through ConcatAdapter, or clears and refills
 * it. Empty data shows the empty container and makes the create header invisible. Binding and
 * adapter are dropped in onDestroyView, so the next view builds fresh ones.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.collection.CollectionManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentMineBookmarkListBinding
import kotlinx.coroutines.launch

private const val TAG = "MineCollection"

class MineCollectionFragment : BaseFragment() {
    /**
     * Invoked when a list item asks to open its detail; while it is null, those taps do nothing.
     */
    var getMineSticker: (() -> Unit)? = null

    private val viewModel: MineCollectionsViewModel by viewModels()
    private var mineBookmarkAdapter: MineCollectionListAdapter? = null
    private var binding: FragmentMineBookmarkListBinding? = null

    /**
     * Each map entry becomes one feed item, in map iteration order: the key is the bookmark name
     * and the value the ids. For example, {"A" to ["1","2"]} yields one item named A holding two
     * ids, and an empty map yields an empty list.
     */
    internal fun toBookmarkBeanList(data: Map<String, List<String>>): List<MineCollectionFeedItem> {
        return data.toList().map {
            val entity = MineCollectionEntity()
            entity.bookmarkName = it.first
            entity.ids = it.second
            return@map MineCollectionFeedItem(entity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineBookmarkListBinding.inflate(inflater, container, false)
        Logger.d(TAG, "life state is : onCreateView")
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(TAG, "life state is : onDestroyView")
        binding = null
        mineBookmarkAdapter = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchCollect()
        Logger.d(TAG, "life state is : onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d(TAG, "life state is : onViewCreated")
        // The spinner is cleared right after the fetch is requested, not when the new data
        // arrives.
        binding?.collectionsListSwipeContainer?.setOnRefreshListener {
            viewModel.fetchCollect()
            binding?.collectionsListSwipeContainer?.isRefreshing = false
        }
        binding?.createHeader?.setOnClickListener {
            CollectionManager.getInstance().createCollection(parentFragmentManager)
        }
        binding?.collectionsListRecycler?.layoutManager = LinearLayoutManager(context)
        val footerAdapter = FooterAdapter()
        // Collection runs in the view lifecycle scope, so it stops with the view, before binding
        // is nulled and cannot be touched after it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectDataFlow.collect {
                Logger.d(TAG, "collect data = $it")
                binding?.emptyContainer?.visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE
                binding?.createHeader?.visibility = if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                // The first emission after each view creation builds and attaches the adapter;
                // later emissions reuse it.
                if (mineBookmarkAdapter == null) {
                    mineBookmarkAdapter = MineCollectionListAdapter(layoutInflater).apply {
                        onOpenDetail = {
                            getMineSticker?.invoke()
                        }
                    }
                    mineBookmarkAdapter?.appendItems(toBookmarkBeanList(it))
                    binding?.collectionsListRecycler?.adapter = ConcatAdapter(mineBookmarkAdapter, footerAdapter)
                } else {
                    // Later emissions replace every item instead of merging, then redraw the whole
                    // list.
                    mineBookmarkAdapter?.clear()
                    mineBookmarkAdapter?.appendItems(toBookmarkBeanList(it))
                    mineBookmarkAdapter?.setStatus(4)
                    mineBookmarkAdapter?.notifyDataSetChanged()
                }
                // The footer shows only when at least one collection exists.
                footerAdapter.bindVisible(it.isNotEmpty())
            }
        }
    }
}
