/*
 * Provides a composable, callable only inside a Row, that shows one 14sp text label with the
 * shared close string, tinted with an accent colour from the uCrop module's resources.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object BookmarkEditSheetCloseLabelLambda {

    @Composable
    fun RowScope.content() {
        // The string and colour are both resolved from resources during composition, so they
        // follow the current locale and configuration.
        Text(
            text = stringResource(com.calrolin.uikit.R.string.common_operate_close),
            color = colorResource(id = com.yalantis.ucrop.R.color.colorAccentDarkMore),
            fontSize = 14.sp
        )
    }
}
