/*
 * Extends CoordinatorLayout so that, when its context is MainActivity, a vertical drag measured
 * from the touch-down point asks the activity to slide up or down. Every event, whether or not it
 * triggers a slide, still goes through the normal CoordinatorLayout dispatch.
 */
package com.bratelio.sticker.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.AttrRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.facebook.R
import com.bratelio.sticker.moudle.main.MainActivity

class NestedCoordinatorLayoutForMineFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @SuppressLint("PrivateResource")
    @AttrRes defStyleAttr: Int = R.attr.coordinatorLayoutStyle
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private var offsetX = 0f
    private var offsetY = 0f

    /**
     * These are the touch-down coordinates in this view's space. Each move is measured against
     * them, not against the previous move.
     */
    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This check only passes when the context is MainActivity itself, so a wrapped context
        // skips the gesture logic.
        if (context !is MainActivity) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Vertical drag beyond 120px toggles the main activity's slide state
                val offsetY = ev.y - downY
                // For example, a touch down at y=300 that moves to y=450 gives 150, which is over
                // 120, so slideUp runs. A move to y=150 gives -150, so slideDown runs. Every later
                // move past the threshold calls it again.
                if (offsetY > 120) {
                    (context as MainActivity).slideUp()
                } else if (offsetY < -120) {
                    (context as MainActivity).slideDown()
                }
            }
        }
        // The slide calls never consume the event, so children and behaviors still receive the
        // whole gesture.
        return super.dispatchTouchEvent(ev)
    }
}
