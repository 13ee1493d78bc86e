/*
 * Shows search tags in a two-column grid, refreshing it each time SearchTagUtils emits a list. The
 * binding is created in onCreateView, used by onViewCreated to start collecting, and cleared in
 * onDestroyView. Each emission rebuilds the grid's layout manager and adapter, and reports a show
 * event when the list has items.
 */
package com.bratelio.sticker.moudle.search.suggest.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentSearchTagsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class SearchTagsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSearchTagsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchTagsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            initView(this)
        }
    }

    private fun initView(binding: FragmentSearchTagsBinding) {
        lifecycleScope.launch {
            // collectLatest cancels unfinished work for an older list when a newer one arrives.
            SearchTagUtils.requestSearchItems().collectLatest {
                withContext(Dispatchers.Main) {
                    val isEmpty = it.isEmpty()
                    // isInvisible hides the title for an empty list but keeps its space in the
                    // layout.
                    binding.title.isInvisible = isEmpty
                    binding.rv.isVisible = true
                    binding.rv.layoutManager = GridLayoutManager(context, 2)
                    binding.rv.adapter = SearchTagItemAdapter().apply {
                        list = it
                    }

                    if (!isEmpty) {
                        // Sent once per non-empty emission, so repeated emissions send repeated
                        // events.
                        AnalysisManager.sendEvent("Search_Tags_Show")
                    }
                }
            }
        }

    }
}
