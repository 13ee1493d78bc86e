/*
 * Suspend block with the same body as ScrollToExpectIndex: it reads the model's expectIndex when
 * invoked and animates the lazy list to that item.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToExpectIndexOnLaunch(
    private val state: LazyListState,
    private val model: AlbumPackDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val expectIndex = model.expectIndex
        state.animateScrollToItem(expectIndex)
    }
}
