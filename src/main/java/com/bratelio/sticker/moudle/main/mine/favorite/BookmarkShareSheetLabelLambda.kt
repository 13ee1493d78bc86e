/*
 * Provides a composable, callable only inside a Row, that shows one 14sp white text label taken
 * from the copy_link string resource.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object BookmarkShareSheetLabelLambda {

    @Composable
    fun RowScope.content() {
        // The colour is fixed white instead of a resource, so it stays the same under every theme.
        Text(
            text = stringResource(id = com.yalantis.ucrop.R.string.copy_link),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}
