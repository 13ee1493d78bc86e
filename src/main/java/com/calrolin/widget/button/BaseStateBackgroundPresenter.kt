package com.calrolin.widget.button

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Holds a view's state background settings (corner radius, stroke width and colours, fill
 * colours, an optional background picture and the pressed mask colour) and builds the drawable
 * from them: the fill, the picture over it, the stroke on top, all with the corner radius, under
 * a ripple in the pressed colour when that is not transparent. With a radius the view is also
 * clipped to its rounded outline. Setters only record values; createBackgroundDrawable() applies
 * them, except the radius, which also updates the last built drawable.
 */
open class BaseStateBackgroundPresenter(private val view: View) {

    private var cornerRadius = 0f
    private var strokeWidth = 0
    private var strokeColor: ColorStateList? = null
    private var backgroundColor: ColorStateList? = null
    private var backgroundDrawable: Drawable? = null
    private var backgroundPressedColor: ColorStateList? = null

    private var fillShape: GradientDrawable? = null
    private var strokeShape: GradientDrawable? = null
    private var maskShape: GradientDrawable? = null

    private val roundOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        }
    }

    fun setCornerRadius(radius: Int) {
        updateRadius(radius.toFloat())
    }

    /**
     * Takes effect at once on the drawable already built and on the clip.
     */
    fun updateRadius(radius: Float) {
        cornerRadius = radius
        fillShape?.cornerRadius = radius
        strokeShape?.cornerRadius = radius
        maskShape?.cornerRadius = radius
        if (radius > 0f) {
            view.outlineProvider = roundOutline
            view.clipToOutline = true
            view.invalidateOutline()
        } else if (view.outlineProvider === roundOutline) {
            view.clipToOutline = false
            view.outlineProvider = ViewOutlineProvider.BACKGROUND
        }
    }

    fun setStrokeWidth(width: Int) {
        strokeWidth = width
    }

    fun setStrokeColor(color: ColorStateList) {
        strokeColor = color
    }

    fun setBackgroundColor(color: ColorStateList) {
        backgroundColor = color
    }

    fun setBackgroundDrawable(drawable: Drawable?) {
        backgroundDrawable = drawable
    }

    fun setBackgroundPressedColor(color: ColorStateList) {
        backgroundPressedColor = color
    }

    fun createBackgroundDrawable(): Drawable {
        val fill = GradientDrawable().apply {
            cornerRadius = this@BaseStateBackgroundPresenter.cornerRadius
            color = backgroundColor ?: ColorStateList.valueOf(Color.TRANSPARENT)
        }
        val stroke = GradientDrawable().apply {
            cornerRadius = this@BaseStateBackgroundPresenter.cornerRadius
            color = ColorStateList.valueOf(Color.TRANSPARENT)
            setStroke(strokeWidth, strokeColor ?: ColorStateList.valueOf(Color.TRANSPARENT))
        }
        fillShape = fill
        strokeShape = stroke
        maskShape = null
        val layers = listOfNotNull(fill, backgroundDrawable, stroke).toTypedArray()
        val content = LayerDrawable(layers)
        val pressed = backgroundPressedColor
        if (pressed == null || pressed.defaultColor == Color.TRANSPARENT) {
            return content
        }
        // The mask keeps the ripple inside the rounded shape.
        val mask = GradientDrawable().apply {
            cornerRadius = this@BaseStateBackgroundPresenter.cornerRadius
            setColor(Color.WHITE)
        }
        maskShape = mask
        return RippleDrawable(pressed, content, mask)
    }

    /**
     * Keeps the rounded clip in step with the view's size.
     */
    open fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed && cornerRadius > 0f) {
            view.invalidateOutline()
        }
    }
}
