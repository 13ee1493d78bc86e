/*
 * Returns true for every ModalBottomSheetValue except HalfExpanded, so Expanded or Hidden give
 * true.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.material.ModalBottomSheetValue

@Suppress("OPT_IN_USAGE_ERROR")
internal object ShowConfirmState : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it != ModalBottomSheetValue.HalfExpanded
    }

}
