/*
 * Supplies a pull-to-refresh indicator in the app accent colour, with a signature that fits the
 * indicator slot of accompanist SwipeRefresh.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.bratelio.sticker.theme.ColorAccent

internal object SwipeRefreshIndicatorLambda {
    /**
     * Both arguments pass through unchanged; only the content colour is overridden.
     */
    @JvmField
    val render: @Composable (SwipeRefreshState, Dp) -> Unit = { state, refreshTriggerDistance ->
        SwipeRefreshIndicator(
            state = state,
            refreshTriggerDistance = refreshTriggerDistance,
            contentColor = ColorAccent,
        )
    }
}
