/*
 * Branches on the kind of refresh action, and splits single-tab and multi-tab actions on whether
 * the All tab is targeted. Every branch evaluates to Unit, so nothing is changed.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.model.SearchTab

internal suspend fun RefreshActionHandler(
    action: RefreshAction
) {


    when (action) {
        is RefreshAction.AllTab, RefreshAction.Init -> {}
        is RefreshAction.SingleTab -> when (action.tab) {
            SearchTab.All -> Unit
            else -> Unit
        }

        is RefreshAction.SomeTabs -> when {
            action.tabs.contains(SearchTab.All) -> Unit
            else -> Unit
        }
    }
}
