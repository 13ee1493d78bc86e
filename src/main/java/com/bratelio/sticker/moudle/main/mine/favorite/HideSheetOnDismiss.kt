/*
 * Suspends on state.hide(); unlike HideSheetSuspend, any exception from hide reaches the caller.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.material.ModalBottomSheetState

private suspend fun HideSheetOnDismiss(state: ModalBottomSheetState) {
    state.hide()
}
