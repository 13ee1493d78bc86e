/*
 * Builds view backgrounds from either a solid colour or a gradient parsed from a comma-separated
 * colour list, and wraps the result in a ripple when a visible pressed colour is given. The public
 * overloads return null when nothing would be drawn, and otherwise hand the base drawable to the
 * private overload.
 */
package com.calrolin.widget.cardlayout

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.StateSet
import androidx.core.graphics.ColorUtils

object RippleBackgroundHelper {
    /**
     * A null or fully transparent colour means no background at all.
     */
    fun createBackground(backgroundColor: Int?, pressedColor: Int?): Drawable? {
        if ((backgroundColor == null || backgroundColor == Color.TRANSPARENT )) {
            return null
        }
        val background: Drawable = ColorDrawable(backgroundColor)
        return createBackground(background, pressedColor)
    }

    fun createBackground(
        backgroundColor: Int?,
        backgroundGradientColor: String?,
        backgroundGradientOrientation: Int,
        pressedColor: Int?
    ): Drawable? {
        if ((backgroundColor == null || backgroundColor == Color.TRANSPARENT) && (backgroundGradientColor == null || backgroundGradientColor.isEmpty())) {
            return null
        }
        val background: Drawable? = if (backgroundColor != null && backgroundColor != Color.TRANSPARENT) {
            ColorDrawable(backgroundColor)
        }else{
            try {
                // Comma-separated color strings, e.g. "#FF0000,#0000FF"
                val colorsStrs = requireNotNull(backgroundGradientColor).split(",")
                val colors =
                    colorsStrs.map { Color.parseColor(it) }.toIntArray()
                GradientDrawable(
                    OrientationConstant.transformGradientOrientation(backgroundGradientOrientation),
                    colors
                )

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        return if (background == null) null else createBackground(background, pressedColor)
    }

    private fun createBackground(
        background: Drawable,
        pressedColor: Int?
    ): Drawable {
        if (pressedColor != null && pressedColor != Color.TRANSPARENT) {
            // A pressed alpha of 64 gives the ripple 128, and an alpha of 200 gives 255.
            val color = pressedColor!!
            // Ripple color uses twice the pressed color's alpha, capped at 255
            val pressedColorAlpha = ColorUtils.setAlphaComponent(
                color, Math.min(Color.alpha(color) * 2, 255)
            )
            // StateSet.NOTHING matches any state, and both entries carry the same colour, so the
            // ripple colour never changes with state.
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed), StateSet.NOTHING)
            val colors = intArrayOf(pressedColorAlpha, pressedColorAlpha)
            // The white ColorDrawable is the mask, and only its alpha counts, so being opaque it
            // limits the ripple to the drawable's bounds.
            return RippleDrawable(
                ColorStateList(states, colors), background,
                ColorDrawable(Color.WHITE)
            )
        }
        return background
    }
}
