/*
 * Draws outlined text by rendering the text twice in onDraw: a filled pass in the current colour,
 * then a stroke pass in strokeColor at strokeWidth. The colour swap between passes would call
 * invalidate, so the isDrawing flag suppresses invalidation until drawing finishes.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EmotionTextView : AppCompatTextView {

    /**
     * The color to use for the stroke
     */
    private var strokeColor = 0
    /**
     * In pixels; zero or less skips the outline pass.
     */
    private var strokeWidth = 0f
    private val defaultStrokeWidth = 2.0f
    private var isDrawing = false

    constructor(context: Context) : super(context) {
        initResources(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initResources(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initResources(context, attrs)
    }

    private fun initResources(context: Context, attrs: AttributeSet?) {
        // Until setStrokeColor is called, the outline uses the same colour as the text.
        strokeColor = currentTextColor
        strokeWidth = defaultStrokeWidth
        setStrokeWidth(strokeWidth)
    }

    /**
     * setTextColor inside onDraw calls invalidate; without this guard each draw would schedule
     * another.
     */
    override fun invalidate() {
        if (isDrawing)
            return
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0) {
            isDrawing = true
            val textColor = currentTextColor
            val paint = paint
            paint.style = Paint.Style.FILL
            super.onDraw(canvas)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)
            // Restores the fill colour so currentTextColor still reports the text colour after
            // drawing.
            setTextColor(textColor)
            isDrawing = false
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Sets the stroke color for this view's text.
     *
     * @param color the desired color for the stroke
     */
    fun setStrokeColor(color: Int) {
        // Does not invalidate, so the new colour shows on the next redraw.
        strokeColor = color
    }

    /**
     * Sets the stroke width in *Pixels*.
     *
     * @param width the desired width
     */
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }
}
