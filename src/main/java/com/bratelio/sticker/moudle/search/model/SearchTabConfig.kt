/*
 * Holds the ordered search tabs and the default tab. defaultIndex is the default's position in
 * tabs, or -1 per indexOf when tabs lacks it.
 */
package com.bratelio.sticker.moudle.search.model

import androidx.annotation.Keep

@Keep
data class SearchTabConfig(
    val tabs: List<SearchTab> = listOf(
        SearchTab.All,
        SearchTab.Sticker,
        SearchTab.Pack
    ),
    val default: SearchTab = SearchTab.All
) {
    fun getIndex(tab: SearchTab): Int {
        return tabs.indexOf(tab)
    }

    val defaultIndex: Int
        get() = getIndex(default)
}
