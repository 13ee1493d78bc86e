/*
 * Shows search suggestions in a two-column staggered grid, using one of two adapters chosen by a
 * remote config value. The suggestion list lives in an activity-scoped view model shared with the
 * host, and its LiveData either hands each list to the new-style adapter or makes the old-style
 * adapter rebind. Item clicks pass the word and text to the host's onSelect callback, and the
 * clear action empties history through the view model. Views are built before data is observed,
 * and notifyHistory needs a live view because it runs in the view lifecycle scope.
 */
package com.bratelio.sticker.moudle.search.suggest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchSuggestBinding
import com.bratelio.sticker.data.api.http.SearchApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.main.style.search.adapter.TopWordsNewAdapter
import com.bratelio.sticker.moudle.search.suggest.tag.SearchTagsFragment
import com.bratelio.sticker.utils.NoHorizontalSpaceItemDecoration
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchSuggestFragment : Fragment() {
    companion object {
        private const val TAG = "SearchSuggestFragment"
    }

    private var fragmentSearchSuggestBinding: FragmentSearchSuggestBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = fragmentSearchSuggestBinding!!

    val searchSuggestViewModel by activityViewModels<SearchSuggestViewModel>()
    /**
     * The receiver is the clicked word and the argument is the item text; while this is null,
     * clicks reach nothing.
     */
    var onSelect: (String.(String?) -> Unit)? = null

    private var suggestAdapter: SuggestAdapter? = null

    /**
     * Lazy, so the config is read once per fragment instance; only a value of 1 selects the new
     * style.
     */
    private val topWordStyleIsNew by lazy { ConfigLoader.getInstance().topWordStyle == 1L }
    private var topWordsNewAdapter: TopWordsNewAdapter? = null

    private fun initData() {
        searchSuggestViewModel.suggestWords.observe(viewLifecycleOwner) {
            // The new-style adapter receives each emitted list, while the old-style one was built
            // from suggestWords.value and is only told to rebind.
            if (topWordStyleIsNew) {
                topWordsNewAdapter?.setData(it)
            } else {
                suggestAdapter?.notifyDataSetChanged()
            }
        }
        searchSuggestViewModel.loadSuggest()
    }

    private fun initView() {
        val callback = object : SuggestAdapter.OnSuggestItemCallback {
            override fun onItemClicked(word: String?, text: String?) {
                AnalysisManager.sendEvent("Search_Suggest_Item_Click")
                // A click without a word is dropped before onSelect.
                word?.let {
                    onSelect?.invoke(it, text)
                }
            }

            override fun onAction(action: Int) {
                AnalysisManager.sendEvent("Search_History_Clear")
                searchSuggestViewModel.clearHistory()
            }
        }
        // Both adapters are built, but only the one matching topWordStyleIsNew is attached below.
        suggestAdapter = SuggestAdapter(
            layoutInflater, searchSuggestViewModel.suggestWords.value, callback
        )
        topWordsNewAdapter = TopWordsNewAdapter(callback)

        binding.suggestRv.apply {
            if (topWordStyleIsNew) {
                addItemDecoration(
                    NoHorizontalSpaceItemDecoration(
                        6, 6, 16, 2
                    )
                )
                adapter = topWordsNewAdapter
            } else {
                adapter = suggestAdapter
            }
            layoutManager = SafeStaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
            )
            visibility = View.VISIBLE
        }

        if (ConfigLoader.getInstance().searchTagEnable) {
            // commitNow attaches the tag fragment synchronously, so it is in place when this
            // method returns.
            childFragmentManager.beginTransaction().also {
                it.add(R.id.tag_container, SearchTagsFragment())
            }.commitNow()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        fragmentSearchSuggestBinding = FragmentSearchSuggestBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentSearchSuggestBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the adapters exist when the observer registered in initData
        // fires; otherwise the null-safe calls would skip the update.
        initView()
        initData()
    }

    /**
     * The history fetch runs on the IO dispatcher and the rest runs on the main thread; the job is
     * cancelled when the view is destroyed.
     */
    fun notifyHistory(): Job = viewLifecycleOwner.lifecycleScope.launch {
        val history = withContext(Dispatchers.IO) {
            SearchApiHelper.history()
        }
        // The search history is attached to the first suggestion item
        if (!history.isNullOrEmpty()) {
            // The history is stored under the key "history" in the extras of the first suggestion
            // item.
            searchSuggestViewModel.suggestWords.value!![0]?.extras?.putExtra(
                "history", history
            )
        }
        // Rebinds only the old-style adapter, and runs even when no history was found.
        suggestAdapter?.notifyDataSetChanged()
    }
}
