/*
 * Reads its styled attributes once in the constructor, passes the background settings to
 * RippleBackgroundHelper and keeps only the border settings as fields. When the radius is
 * positive, a rounded outline clips the view and its children. Each size change recomputes the
 * border rectangle and puts either a linear gradient shader or a flat colour on the shared paint.
 * dispatchDraw then strokes that rectangle after the children are drawn. The fields have no
 * setters, so attributes apply only at construction.
 */
package com.calrolin.widget.cardlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.calrolin.uikit.R

/**
 * A FrameLayout drawn as a card: rounded corners that clip the children (cfl_radius), a solid or
 * gradient background with an optional pressed ripple (cfl_background_color,
 * cfl_background_gradient_color "#c1,#c2,...", cfl_background_gradient_orientation,
 * cfl_pressed_color) and a solid or gradient border (cfl_stroke_width, cfl_stroke_color,
 * cfl_stroke_gradient_color, cfl_stroke_gradient_orientation). Orientations are the
 * [OrientationConstant] codes.
 */
class CardFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var radius = 0f
    private var strokeWidth = 0f
    private var strokeColor = Color.TRANSPARENT
    private var strokeGradientColors: IntArray? = null
    private var strokeGradientOrientation = OrientationConstant.ORIENTATION_TOP_BOTTOM
    /**
     * This paint is reused for every draw, and its colour or shader is set only in onSizeChanged.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val strokeRect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CardFrameLayout, defStyleAttr, 0)
        radius = a.getDimension(R.styleable.CardFrameLayout_cfl_radius, 0f)
        strokeWidth = a.getDimension(R.styleable.CardFrameLayout_cfl_stroke_width, 0f)
        strokeColor = a.getColor(R.styleable.CardFrameLayout_cfl_stroke_color, Color.TRANSPARENT)
        // parseColors returns null for an absent or malformed string, and in that case the border
        // falls back to strokeColor.
        strokeGradientColors = parseColors(a.getString(R.styleable.CardFrameLayout_cfl_stroke_gradient_color))
        strokeGradientOrientation = a.getInt(
            R.styleable.CardFrameLayout_cfl_stroke_gradient_orientation,
            OrientationConstant.ORIENTATION_TOP_BOTTOM
        )
        // hasValue tells "not set" (null) apart from an explicitly transparent colour, which
        // getColor alone could not do.
        val backgroundColor = if (a.hasValue(R.styleable.CardFrameLayout_cfl_background_color)) {
            a.getColor(R.styleable.CardFrameLayout_cfl_background_color, Color.TRANSPARENT)
        } else null
        val backgroundGradient = a.getString(R.styleable.CardFrameLayout_cfl_background_gradient_color)
        val backgroundOrientation = a.getInt(
            R.styleable.CardFrameLayout_cfl_background_gradient_orientation,
            OrientationConstant.ORIENTATION_TOP_BOTTOM
        )
        val pressedColor = if (a.hasValue(R.styleable.CardFrameLayout_cfl_pressed_color)) {
            a.getColor(R.styleable.CardFrameLayout_cfl_pressed_color, Color.TRANSPARENT)
        } else null
        a.recycle()

        // A null result leaves the view's existing background as it was.
        RippleBackgroundHelper.createBackground(
            backgroundColor, backgroundGradient, backgroundOrientation, pressedColor
        )?.let { background = it }

        if (radius > 0f) {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline reads the view's current width and height each time it is asked
                    // for.
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            clipToOutline = true
        }
        strokePaint.strokeWidth = strokeWidth
        // The border is drawn over the children.
        setWillNotDraw(strokeWidth <= 0f)
    }

    /**
     * Null for a missing string; a bad entry drops the whole gradient.
     */
    private fun parseColors(colors: String?): IntArray? {
        // Both null and the empty string give null.
        if (colors.isNullOrEmpty()) return null
        return try {
            // For example, "#FF0000, #0000FF" trims to two colours, while "#FF0000,#GG0000" makes
            // parseColor throw, so the whole result is null.
            colors.split(",").map { Color.parseColor(it.trim()) }.toIntArray()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view: a width of 4 on a 100x60 view gives the rect (2, 2, 98, 58).
        val half = strokeWidth / 2f
        strokeRect.set(half, half, w - half, h - half)
        val gradient = strokeGradientColors
        // A list with a single colour cannot form a gradient, so it is used as a flat colour in
        // the else branch.
        if (gradient != null && gradient.size > 1) {
            // The returned rect gives the gradient's start point (left, top) and end point (right,
            // bottom).
            val line = OrientationConstant.transformOrientation2RectF(strokeGradientOrientation, this)
            strokePaint.shader =
                LinearGradient(line.left, line.top, line.right, line.bottom, gradient, null, Shader.TileMode.CLAMP)
            // The paint's alpha still applies under a shader: keep it opaque.
            strokePaint.color = Color.BLACK
        } else {
            strokePaint.shader = null
            strokePaint.color = gradient?.singleOrNull() ?: strokeColor
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (strokeWidth > 0f) {
            // The path is inset by half the stroke width, so the corner radius shrinks by the same
            // amount to follow the clip's curve. For example, a radius of 12 with a width of 4
            // gives 10, and a radius below half the width is clamped to 0.
            val r = (radius - strokeWidth / 2f).coerceAtLeast(0f)
            canvas.drawRoundRect(strokeRect, r, r, strokePaint)
        }
    }
}
