/*
 * Wraps a composable lambda so it can be called as a composable.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.runtime.Composable

internal class SheetBodyContent(
    private val function: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        function()
    }
}
