/*
 * Provides one reusable lazy-list item body that renders the search empty state.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bratelio.sticker.moudle.search.ui.SearchEmptyContent

internal object EmptyContentItemLambda {
    @JvmField
    val item: @Composable LazyItemScope.() -> Unit = {
        SearchEmptyContent(modifier = Modifier.fillParentMaxSize())
    }
}
