/*
 * Builds the loading spinner for AndroidView, tinted with the accent colour.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import com.calrolin.uikit.widget.loading.LoadingView
import com.bratelio.sticker.theme.ColorAccent

internal object LoadingViewFactory : (Context) -> LoadingView {
    override fun invoke(context: Context): LoadingView = LoadingView(context).apply {
        // toArgb converts the Compose Color to the packed int that the view setter takes.
        setIndicatorColor(ColorAccent.toArgb())
    }
}
