/*
 * Clips a full-size SimpleDraweeView child to a rounded-rectangle path, so the image draws with
 * rounded corners. onSizeChanged rebuilds the path from the new size, and dispatchDraw applies it
 * as the clip while the children draw.
 */
package com.bratelio.sticker.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView

class CircleAvatarView: FrameLayout {
    /**
     * Created in a property initializer, which runs before the constructor body that adds it as
     * the only child.
     */
    var simpleDraweeView: SimpleDraweeView = SimpleDraweeView(context)

    private val mPath: Path = Path()
    private val mRect: RectF = RectF()
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.TRANSPARENT)
        addView(simpleDraweeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring keeps the clip limited to the children's drawing.
        canvas.save()
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the larger side; a 100 × 100 view gets radius 50, a full circle.
        val radio = Math.max(w, h) / 2f
        mPath.reset()
        mRect.set(0f, 0f, 1.0f * w, 1.0f * h)
        mPath.addRoundRect(mRect, radio, radio, Path.Direction.CW)
    }



}
