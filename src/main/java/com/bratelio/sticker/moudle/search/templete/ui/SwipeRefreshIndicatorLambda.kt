/*
 * Draws the pull-to-refresh indicator in the accent colour, following the given SwipeRefreshState
 * and using the supplied item height as the trigger distance.
 */
package com.bratelio.sticker.moudle.search.templete.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.bratelio.sticker.theme.ColorAccent

class SwipeRefreshIndicatorLambda {
    @Composable
    fun renderSwipeRefreshIndicator(state: SwipeRefreshState, itemHeight: Dp){
        SwipeRefreshIndicator(
            state = state,
            refreshTriggerDistance = itemHeight,
            contentColor = ColorAccent
        )
    }
    companion object {
        val instance  = SwipeRefreshIndicatorLambda()
    }
}
