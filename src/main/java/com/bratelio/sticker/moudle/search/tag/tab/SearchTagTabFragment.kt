/*
 * Displays the tag tab of a search screen as Compose content built from a pager held in an
 * activity-scoped view model, and reloads that pager when the shared search view model emits
 * refresh actions. Data flows from refreshAction through the collector in onViewCreated into
 * getSearchTagTabPagingData, whose pager state the composable observes and re-renders from.
 */
package com.bratelio.sticker.moudle.search.tag.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.SearchBaseFragment
import com.bratelio.sticker.moudle.search.SearchViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.tag.tab.ui.SearchTagTabContent
import com.bratelio.sticker.theme.StickerAppTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchTagTabFragment : SearchBaseFragment() {

    private val searchViewModel by activityViewModels<SearchViewModel>()

    /**
     * Activity-scoped, so the pager outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    internal val searchTagTabViewModel by activityViewModels<SearchTagTabViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StickerAppTheme {
                    // Recomposes whenever the pager state changes; it stays null until a matching
                    // refresh action has requested data.
                    val pager = searchTagTabViewModel.pager.collectAsState().value
                    if (pager == null) {
                        // Empty placeholder until the pager is available
                        Box(contentAlignment = Alignment.TopStart) {
                        }
                    } else {
                        SearchTagTabContent(pager)
                    }
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels any still-suspended handling of an earlier action once a newer
            // action arrives.
            searchViewModel.refreshAction.collectLatest { action ->
                when (action) {
                    is RefreshAction.AllTab -> {
                        searchTagTabViewModel.getSearchTagTabPagingData(action.keyWord)
                    }
                    // Init triggers no load, so the current pager is kept.
                    RefreshAction.Init -> {

                    }
                    is RefreshAction.SingleTab -> {
                        if (action.tab == SearchTab.Tag) {
                            searchTagTabViewModel.getSearchTagTabPagingData(action.keyWord)
                        }
                    }
                    is RefreshAction.SomeTabs -> {
                        // For example, SomeTabs whose tabs include Tag reloads with its keyword,
                        // while one without Tag is ignored.
                        if (action.tabs.contains(SearchTab.Tag)) {
                            searchTagTabViewModel.getSearchTagTabPagingData(action.keyWord)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "SearchTagFragment"
    }
}
