/*
 * Shows search suggestions, both recommended terms and search history, in one RecyclerView. After
 * the view is created, it sets up the adapter and starts collecting two view-model flows; each
 * emission is mapped into adapter items. The adapter's select and delete callbacks forward to
 * activity-scoped view models. Each onResume loads data: recommendations only while the adapter
 * has none, history every time.
 */
package com.bratelio.sticker.moudle.main.animate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetia.textsticker.databinding.FragmentTenorSearchSuggestionBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class TenorSearchSuggestionFragment : Fragment() {
    private val viewModel: TenorSearchSuggestionViewModel by viewModels()
    /**
     * Activity-scoped, so these instances are shared with any other fragment of the same activity
     * that requests them.
     */
    private val keywordViewModel: TenorAutoKeywordViewModel by activityViewModels()
    private val searchHistoryViewModel: TenorSearchHistoryViewModel by activityViewModels()
    private var fragmentTenorSearchSuggestionFragment: FragmentTenorSearchSuggestionBinding? = null
    /**
     * Valid only after onCreateView has assigned the binding; any earlier access throws.
     */
    private val binding get() = fragmentTenorSearchSuggestionFragment!!
    internal var suggestionAdapter: TenorSearchSuggestionAdapter? = null
    var onItemSelect: ((String) -> Unit)? = null

    private fun initView() {
        suggestionAdapter = TenorSearchSuggestionAdapter().apply {
            // Blank terms are dropped, so neither the selection nor the deletion reaches a view
            // model with an empty keyword.
            onItemSelect = {
                if (it.isNotBlank()) {
                    keywordViewModel.onSelect(it)
                }
            }
            onItemDelete = {
                if (it.isNotBlank()) {
                    searchHistoryViewModel.delete(it)
                }
            }
        }
        binding.contentRv.layoutManager = LinearLayoutManager(requireContext())
        binding.contentRv.adapter = suggestionAdapter
    }

    private fun loadData() {
        // Recommendations are fetched only once; history is refreshed every time
        suggestionAdapter?.run {
            // When the fragment resumes again with recommendations already in the adapter, the
            // recommendations are not fetched again.
            if (!hasRecommendData()) {
                viewModel.fetch()
            }
        }
        searchHistoryViewModel.fetch()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentTenorSearchSuggestionFragment =
            FragmentTenorSearchSuggestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so by this point initView has already created the
        // adapter that loadData checks.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched when
            // it returns, so the adapter is not updated while the fragment is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Upstream errors are swallowed and end this collection silently. Only
                    // Recommend states reach the adapter; all others are ignored.
                    viewModel.termsState
                        .catch { }
                        .collect { t ->
                            when (t) {
                                is SearchSuggestionData.Recommend -> {
                                    suggestionAdapter?.run {
                                        notifyRecommendItem(
                                            t.data.map { item ->
                                                TenorSearchAdapterData.Recommend(item)
                                            }
                                        )
                                    }
                                }

                                else -> {

                                }
                            }
                        }
                }
                launch {
                    searchHistoryViewModel.historyState
                        .catch { }
                        .collect { historyList ->
                            suggestionAdapter?.run {
                                // Every emitted history list is mapped whole into History items
                                // and handed to the adapter in one call.
                                notifyHistory(historyList.map { item ->
                                    TenorSearchAdapterData.History(item)
                                })
                            }
                        }
                }
            }
        }
    }
}
