/*
 * Top-level aliases for the tag tab's shared composable bodies; each one forwards its arguments to
 * a value stored in a holder object.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal val lambda1: @Composable (SwipeRefreshState, Dp) -> Unit = { state, refreshTriggerDistance ->
    SwipeRefreshIndicatorLambda.render(state, refreshTriggerDistance)
}

/**
 * this, the LazyItemScope receiver, is passed as the first argument of the extension lambda.
 */
internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    LazyLoadingItemLambda.item(this)
}

internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    EmptyContentItemLambda.item(this)
}
