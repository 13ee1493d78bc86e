/*
 * Collects a flow of item indices and animates the LazyListState to each index in turn.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

private class ScrollToItemCollector(private val state: LazyListState) : FlowCollector<Int> {
    private suspend fun scrollToItem(index: Int) {
        state.animateScrollToItem(index)
    }

    /**
     * Each emit suspends until its scroll ends, so the next index waits for it.
     */
    override suspend fun emit(value: Int) {
        scrollToItem(index = value)
    }
}
