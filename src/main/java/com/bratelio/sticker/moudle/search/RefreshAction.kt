/*
 * A sealed set of four refresh requests, and every case except Init carries the search keyword.
 */
package com.bratelio.sticker.moudle.search

import androidx.compose.runtime.internal.StabilityInferred
import com.bratelio.sticker.moudle.search.model.SearchTab

sealed class RefreshAction{
    @StabilityInferred(parameters = 0)
    data object Init: RefreshAction()

    @StabilityInferred(parameters = 0)
    data class SingleTab(val keyWord: String, val tab: SearchTab): RefreshAction()

    /**
     * The HashSet drops duplicate tabs, and equality compares set contents, not order.
     */
    @StabilityInferred(parameters = 0)
    data class SomeTabs(val keyWord: String, val tabs: HashSet<SearchTab>): RefreshAction()

    @StabilityInferred(parameters = 0)
    data class AllTab(val keyWord: String): RefreshAction()

}
