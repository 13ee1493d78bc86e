/*
 * Suspend block that reads the model's expectIndex when it is invoked, not when it is built, and
 * animates the lazy list to that item.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToExpectIndex(
    private val state: LazyListState,
    private val model: AlbumPackDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val expectIndex = model.expectIndex
        state.animateScrollToItem(expectIndex)
    }
}
