/*
 * Builds the LoadingView that the grid loading row embeds, with its indicator tinted in the theme
 * accent colour.
 */
package com.bratelio.sticker.moudle.search.templete.ui

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import com.calrolin.uikit.widget.loading.LoadingView
import com.bratelio.sticker.theme.ColorAccent

class LoadingViewFactory {
    operator fun invoke(ctx:Context) : LoadingView{
        return LoadingView(ctx).apply {
            // toArgb turns the Compose Color into the packed ARGB Int that the view setter
            // expects.
            setIndicatorColor(ColorAccent.toArgb())
        }
    }
    companion object {
        val instance  = LoadingViewFactory()
    }
}
