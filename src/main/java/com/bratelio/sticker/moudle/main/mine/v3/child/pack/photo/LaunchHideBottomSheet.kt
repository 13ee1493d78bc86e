/*
 * Non-suspending callback that launches HideBottomSheetSuspend in the given scope and returns at
 * once, so click handlers can hide the sheet.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHideBottomSheet(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = HideBottomSheetSuspend(state))
    }
}
