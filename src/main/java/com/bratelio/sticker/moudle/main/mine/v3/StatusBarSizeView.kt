/*
 * A view whose measured height is replaced with the status bar height reported by StatusBarUtil,
 * so it can reserve space under the status bar in a layout. Its width comes from the parent's
 * measure spec.
 */
package com.bratelio.sticker.moudle.main.mine.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.utils.StatusBarUtil

class StatusBarSizeView : View {

    private val TAG = "StatusBarSizeView"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * super runs first to set a measured size, then the height is overridden. The status bar
     * height is looked up again on every measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        Logger.d(TAG, "onMeasure -> $statusBarHeight")
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY))
    }
}
