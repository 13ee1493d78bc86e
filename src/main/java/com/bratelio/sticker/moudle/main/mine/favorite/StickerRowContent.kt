/*
 * Fills a lazy list with one padded 100dp cell per sticker, and each cell is tied to the pager
 * page at the same index. Clicking a cell scrolls the shared pager to that page, and the cell
 * matching the current page is drawn as selected.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.calrolin.collection.Sticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class StickerRowContent(
    private val stickers: List<Sticker>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val stickerMap: Map<String, String>,
    private val selectStrokeWidth: Float,
    private val onLoadData: ((String) -> Unit)?
) : (LazyListScope) -> Unit  {
    fun populateStickerRow(listScope: LazyListScope) {
        listScope.itemsIndexed(stickers) { index, id ->
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .padding(4.dp)
                    .clickable {
                        // Click handlers cannot suspend, so the animated scroll runs in the given
                        // scope; tapping the third cell scrolls to page 2.
                        scope.launch { pagerState.animateScrollToPage(index) }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Fires when the cell enters composition or its sticker changes, not on every
                // recomposition.
                LaunchedEffect(id){
                    onLoadData?.invoke(id.id)
                }
                // A sticker with no map entry passes null.
                PreviewItem(stickerMap[id.id], pagerState.currentPage == index, selectStrokeWidth)
            }
        }
    }

    /**
     * Lets an instance be passed wherever list content is expected.
     */
    override fun invoke(p1: LazyListScope) {
        populateStickerRow(p1)
    }

}
