/*
 * Shows template search results in a Compose view and reloads them when the shared search screen
 * asks. The pager comes from an activity-scoped view model as observable state, and the UI shows
 * an empty box until that value is non-null. Refresh events and the current keyword come from a
 * second activity-scoped view model. A new template search is started only when an event targets
 * the Template tab or all tabs.
 */
package com.bratelio.sticker.moudle.search.templete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.SearchBaseFragment
import com.bratelio.sticker.moudle.search.SearchViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.templete.ui.SearchTemplateContent
import com.bratelio.sticker.theme.StickerAppTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchTemplateFragment : SearchBaseFragment(){
    companion object {
        private const val TAG = "SearchTemplateFragment"
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_PORTAL = "portal"

        fun newInstance(): SearchTemplateFragment {
            return SearchTemplateFragment()
        }
    }

    /**
     * Activity-scoped, so this instance outlives a recreated fragment and is shared with other
     * fragments of the same activity; it holds the pager state rendered below.
     */
    private val searchTemplateViewModel: SearchTemplateViewModel by activityViewModels()
    /**
     * Shared search state that supplies both the keyword and the refresh events that drive reloads
     * here.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                StickerAppTheme {
                    // Recomposes whenever the view model publishes a new pager, such as after each
                    // reload started in onViewCreated.
                    val list = searchTemplateViewModel.pager.collectAsState()
                    // Until a pager is available, show an empty placeholder box
                    val valueOrNull = list.value ?: return@StickerAppTheme Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                    }
                    // Reached only once the pager value is non-null.
                    SearchTemplateContent(
                        valueOrNull
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so collection stops when the view is destroyed even if the
        // fragment itself remains.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of an earlier action if a newer one arrives first.
            searchViewModel.refreshAction.collectLatest {
                when (it) {
                    // Init starts no load, so the list keeps its current state.
                    RefreshAction.Init -> {}
                    is RefreshAction.SingleTab -> {
                        // A SingleTab event for any other tab is ignored, so only the matching tab
                        // reloads.
                        if (it.tab == SearchTab.Template) {
                            searchTemplateViewModel.getSearchTemplatePagingData(
                                searchViewModel.keyWord.value as String
                            )
                        }
                    }

                    is RefreshAction.SomeTabs -> {
                        if (it.tabs.contains(SearchTab.Template)) {
                            searchTemplateViewModel.getSearchTemplatePagingData(
                                searchViewModel.keyWord.value as String
                            )
                        }
                    }

                    is RefreshAction.AllTab -> {
                        searchTemplateViewModel.getSearchTemplatePagingData(
                            searchViewModel.keyWord.value as String
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
