/*
 * Draws a three-dot page indicator centred in the view, with the dots spaced a fixed distance
 * apart horizontally around the middle. selectIndex picks the highlighted dot: it gets a filled
 * disc inside a thicker ring, and the other dots are drawn as thin outlines. notifySelectIndex
 * stores the index and invalidates the view so onDraw repaints. An index outside 0..2 leaves all
 * three dots unselected. The paints are set up once in init, which every constructor calls.
 */
package com.bratelio.sticker.moudle.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.dratetia.textsticker.R
import com.bratelio.sticker.utils.extensions.dip2px

@StabilityInferred(parameters = 0)
class GuideCircleIndicatorView : View {

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private val paint = Paint()
    private val selectPaint = Paint()
    private val selectCenterPaint = Paint()
    /**
     * The radii are converted from dp once at construction. The selected dot is a filled disc of
     * centerRadius inside a ring of outRadius, and unselected dots are outlines of
     * centerStrokeRadius.
     */
    private val centerRadius = dip2px(4f).toFloat()
    private val centerStrokeRadius = dip2px(3.5f).toFloat()
    private val outRadius = dip2px(6f).toFloat()

    /**
     * Runs in each constructor body, after the paint fields have been initialised, and sets only
     * their colour, stroke width, style and anti-aliasing.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        paint.color = ContextCompat.getColor(context, R.color.guide_page_indicator_n)
        paint.strokeWidth = dip2px(1f).toFloat()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true

        selectPaint.color = ContextCompat.getColor(context, R.color.guide_page_indicator_s)
        selectPaint.strokeWidth = dip2px(2f).toFloat()
        selectPaint.style = Paint.Style.STROKE
        selectPaint.isAntiAlias = true

        selectCenterPaint.color = ContextCompat.getColor(context, R.color.guide_page_indicator_s)
        selectCenterPaint.isAntiAlias = true
    }
    /**
     * Gap between dot centres. For example, with a 100 px wide view and this value at 46 px (23 dp
     * at density 2), the dots sit at x = 4, 50 and 96.
     */
    private val distance = dip2px(23f).toFloat()
    var selectIndex = 0

    /**
     * Call this on each page change; invalidate() schedules onDraw, which compares each dot
     * position against the new index.
     */
    fun notifySelectIndex(index: Int) {
        selectIndex = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Index 0 is the left dot, 1 the middle and 2 the right. Each branch draws either the
        // unselected outline or the selected disc and ring at that position.
        if (selectIndex != 0) {
            canvas.drawCircle(width / 2f - distance, height / 2f, centerStrokeRadius, paint)
        } else {
            // The filled centre is drawn first so that the ring stroke paints over its edge.
            canvas.drawCircle(width / 2f - distance, height / 2f, centerRadius, selectCenterPaint)
            canvas.drawCircle(width / 2f - distance, height / 2f, outRadius, selectPaint)
        }
        if (selectIndex != 1) {
            canvas.drawCircle(width / 2f, height / 2f, centerStrokeRadius, paint)
        } else {
            canvas.drawCircle(width / 2f, height / 2f, centerRadius, selectCenterPaint)
            canvas.drawCircle(width / 2f, height / 2f, outRadius, selectPaint)
        }
        if (selectIndex != 2) {
            canvas.drawCircle(width / 2f + distance, height / 2f, centerStrokeRadius, paint)
        } else {
            canvas.drawCircle(width / 2f + distance, height / 2f, centerRadius, selectCenterPaint)
            canvas.drawCircle(width / 2f + distance, height / 2f, outRadius, selectPaint)
        }
    }
}
