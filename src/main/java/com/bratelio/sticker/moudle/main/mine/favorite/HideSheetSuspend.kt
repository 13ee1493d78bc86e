/*
 * Hides the sheet and discards any Throwable that hide throws, including cancellation.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.material.ModalBottomSheetState

private suspend fun HideSheetSuspend(state: ModalBottomSheetState) {
    try {
        state.hide()
    } catch (e: Throwable) {
    }
}
