/*
 * Holds two shared composable lambdas that pass their arguments straight to singleton renderers:
 * one draws the pull-to-refresh indicator, the other draws a loading row in a lazy grid.
 */
package com.bratelio.sticker.moudle.search.templete.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState

@Suppress("ClassName")
internal object ComposableSingletonsSearchTemplateScreenKt {
  @JvmField
  val lambda1: @Composable (SwipeRefreshState, Dp) -> Unit = { state, itemHeight -> SwipeRefreshIndicatorLambda.instance.renderSwipeRefreshIndicator(state, itemHeight) }

  /**
   * The grid item scope is passed along unchanged, but the renderer never reads it.
   */
  @JvmField
  val lambda2: @Composable (LazyGridItemScope) -> Unit = { item  -> LoadingItemLambda.instance.renderLoadingItem(item) }
}
