/*
 * Stand-in for com.takusemba.spotlight.shape.Shape (Spotlight library, not served here): the hole
 * a Target cuts into the Spotlight's background, drawn at the anchor and grown from value 0 to 1
 * over duration with interpolator.
 */
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {
    val duration: Long

    val interpolator: TimeInterpolator

    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
