/*
 * Measures the window size in pixels. On API 30 and later it uses the current window bounds, read
 * once at construction. Earlier, it uses the default display's metrics, and height() swaps in the
 * real display height when the gap matches the navigation bar, the status bar or both.
 */
package com.bratelio.sticker.utils.extensions

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.bratelio.sticker.utils.StatusBarUtil.getStatusBarHeight
import com.calrolin.common.utils.Utils.getNavigationBarHeight

/**
 * 获取屏幕宽高
 */
internal class WindowSize(private val context: Context) {

    /**
     * Only the fields for the running API level are set in init; the others stay uninitialized and
     * are read only on the same branch.
     */
    private lateinit var metrics: DisplayMetrics
    private lateinit var windowBoundsIMPL30: Rect
    private lateinit var displayIMPL21: Display

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowBoundsIMPL30 = windowManager.currentWindowMetrics.bounds
        } else {
            displayIMPL21 = windowManager.defaultDisplay
            metrics = DisplayMetrics()
            displayIMPL21.getMetrics(metrics)

        }

    }


    fun height(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowBoundsIMPL30.height()
        } else {
            // metrics 的高度可能未包含导航栏/状态栏，此时取 Real 值
            val real = DisplayMetrics()
            displayIMPL21.getRealMetrics(real)
            val navHeight = getNavigationBarHeight(context)
            val statHeight = getStatusBarHeight(context)
            // Example: metrics height 2160, real height 2286, navigation bar 126 and equal widths
            // give 2286; a gap that matches none of the three sums falls through to the metrics
            // height.
            if (metrics.widthPixels == real.widthPixels) {
                if (real.heightPixels == metrics.heightPixels + navHeight
                    || real.heightPixels == metrics.heightPixels + statHeight
                    || real.heightPixels == metrics.heightPixels + navHeight + statHeight
                ) {
                    (return real.heightPixels)
                }
            }
            return metrics.heightPixels
        }
    }

    fun width(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowBoundsIMPL30.width()
        } else {
            metrics.widthPixels
        }
}
