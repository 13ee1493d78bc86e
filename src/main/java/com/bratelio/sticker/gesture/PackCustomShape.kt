/*
 * Draws a rounded-rectangle spotlight cutout centred on the target point, for use as a Spotlight
 * Shape. The rectangle scales with the animation value, so a value of 0 draws a point and 1 draws
 * the full width by height.
 */
package com.bratelio.sticker.gesture

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.View

import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.shape.Shape

class PackCustomShape @JvmOverloads constructor(
    private val height: Float,
    private val width: Float,
    private val radius: Float,
    private val adView: View?,
    override val duration: Long = RoundedRectangle.DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = RoundedRectangle.DEFAULT_INTERPOLATOR,
) : Shape {

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        // Drawing happens only when adView is set, so a null adView draws nothing.
        adView?.let {
            // Half extents scale with value: for example, width 200 at value 0.5 gives horizontal
            // 50, so the rectangle spans point.x minus 50 to point.x plus 50.
            val horizontal = width / 2 * value
            val vertical = height / 2 * value
            val rectF = RectF(
                point.x - horizontal,
                point.y - vertical,
                point.x + horizontal,
                point.y + vertical
            )
            // The same radius is used for both corner axes, so the corners are circular arcs.
            canvas.drawRoundRect(rectF, radius, radius, paint)
        }
    }
}
