/*
 * Holds the bookmark id, coroutine scope, progress flag, sticker list, sheet and pager state, and
 * missing-id handler, then passes them with an add flag to actionBook in one call.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.google.accompanist.pager.PagerState
import com.calrolin.collection.Sticker

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards the bookmark toggle to the shared bookmark action.
 */
internal class BookmarkActionCallback(
    private val bookmarkId: String,
    private val scope: CoroutineScope,
    private val inProgress: MutableState<Boolean>,
    private val stickers: List<Sticker>,
    private val sheetState: ModalBottomSheetState,
    private val onMissing: (String) -> Unit,
    private val pagerState: PagerState
) {
    /**
     * Only the add flag changes per call; everything else stays fixed from construction.
     */
    fun applyAction(add: Boolean) {
        // The arguments are positional, so their order must match actionBook's parameter list.
        actionBook(
            bookmarkId,
            scope,
            inProgress,
            stickers,
            sheetState,
            onMissing,
            pagerState,
            add
        )
    }
}
