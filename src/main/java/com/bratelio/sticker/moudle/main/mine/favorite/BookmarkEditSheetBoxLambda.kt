/*
 * Supplies a composable, callable only inside a Column, that draws an empty Box as a placeholder
 * with no visible content.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BookmarkEditSheetBoxLambda {

    @Composable
    fun ColumnScope.content() {
        // defaultMinSize keeps the empty Box from measuring at zero height.
        Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {

        }
    }
}
