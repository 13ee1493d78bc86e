/*
 * Click handler for a photo cell that, when the cell has data, scrolls the pager to that photo's
 * page and then opens the bottom sheet.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PhotoClickAction(
    data: GallaryPhotoData?,
    scope: CoroutineScope,
    pagerState: PagerState,
    index: Int,
    offset: Int,
    sheetState: ModalBottomSheetState
) : () -> Unit {
    private val data = data
    private val scope = scope
    private val pagerState = pagerState
    private val index = index
    private val offset = offset
    private val sheetState = sheetState

    override fun invoke() {
        // A cell with no data ignores clicks, so neither the pager nor the sheet changes.
        if (data != null) {
            scope.launch {
                // 点击某一项需要将pager定位到对应的index
                pagerState.scrollToPage(offset + index * 3)
                // Runs only after the scroll finishes, since both calls suspend in order within
                // one coroutine.
                sheetState.show()
            }
        }
    }
}
