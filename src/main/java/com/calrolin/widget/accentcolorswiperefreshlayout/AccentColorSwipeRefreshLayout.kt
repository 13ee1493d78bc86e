package com.calrolin.widget.accentcolorswiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrolin.uikit.R

/**
 * A SwipeRefreshLayout whose spinner is drawn in the app's accent colour.
 */
class AccentColorSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
    }
}
