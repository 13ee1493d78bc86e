/*
 * Converts eight integer orientation codes into gradient directions, either as start and end
 * points sized to a view or as the matching GradientDrawable.Orientation. Both functions treat any
 * unknown code as top-to-bottom.
 */
package com.calrolin.widget.cardlayout

import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.View

object OrientationConstant {
    const val ORIENTATION_TOP_BOTTOM = 0
    const val ORIENTATION_TR_BL = 1
    const val ORIENTATION_RIGHT_LEFT = 2
    const val ORIENTATION_BR_TL = 3
    const val ORIENTATION_BOTTOM_TOP = 4
    const val ORIENTATION_BL_TR = 5
    const val ORIENTATION_LEFT_RIGHT = 6
    const val ORIENTATION_TL_BR = 7

    /**
     * The RectF holds a line segment, not a rectangle: left/top is the start point and
     * right/bottom is the end point, in view pixels. For example, TL_BR on a 200x100 view gives
     * (0,0) to (200,100). Because it reads the current size, calling it before layout yields
     * zero-length segments.
     */
    fun transformOrientation2RectF(strokeGradientOrientation: Int, view: View): RectF {
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        return when (strokeGradientOrientation) {
            ORIENTATION_TOP_BOTTOM -> RectF(0f, 0f, 0f, h)
            ORIENTATION_RIGHT_LEFT -> RectF(w, 0f, 0f, 0f)
            ORIENTATION_BOTTOM_TOP -> RectF(0f, h, 0f, 0f)
            ORIENTATION_TR_BL -> RectF(w, 0f, 0f, h)
            ORIENTATION_BR_TL -> RectF(w, h, 0f, 0f)
            ORIENTATION_LEFT_RIGHT -> RectF(0f, 0f, w, 0f)
            ORIENTATION_BL_TR -> RectF(0f, h, w, 0f)
            ORIENTATION_TL_BR -> RectF(0f, 0f, w, h)
            else -> RectF(0f, 0f, 0f, h)
        }
    }
    /**
     * ORIENTATION_TOP_BOTTOM has no branch of its own and reaches TOP_BOTTOM through else, along
     * with any out-of-range code.
     */
    fun transformGradientOrientation(orientation: Int): GradientDrawable.Orientation {
        return when (orientation) {
            ORIENTATION_BOTTOM_TOP -> GradientDrawable.Orientation.BOTTOM_TOP
            ORIENTATION_TR_BL -> GradientDrawable.Orientation.TR_BL
            ORIENTATION_RIGHT_LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
            ORIENTATION_BR_TL -> GradientDrawable.Orientation.BR_TL
            ORIENTATION_LEFT_RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
            ORIENTATION_BL_TR -> GradientDrawable.Orientation.BL_TR
            ORIENTATION_TL_BR -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.TOP_BOTTOM
        }
    }
}
