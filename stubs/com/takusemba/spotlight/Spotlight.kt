/*
 * Stand-in for com.takusemba.spotlight.Spotlight (Spotlight library, not served here). start()
 * adds a full-size view to the container (default: the activity's decor view) that fades in the
 * background colour over duration, cuts the first target's shape out of it at the anchor (growing
 * over the shape's own duration) and shows the target's overlay; finish() fades it out, removes it
 * and tells the listener.
 */
package com.takusemba.spotlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class Spotlight private constructor(
    private val container: ViewGroup,
    private val targets: List<Target>,
    private val backgroundColor: Int,
    private val duration: Long,
    private val listener: OnSpotlightListener?,
) {
    private var view: SpotlightView? = null

    fun start() {
        if (view != null) return
        // Only the first target is ever shown in this stub; the Spotlight library also moves
        // between targets with next(), previous() and show(index), so here later targets are never
        // drawn.
        val spot = SpotlightView(container.context, backgroundColor, targets.firstOrNull())
        view = spot
        container.addView(spot, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        spot.alpha = 0f
        spot.animate().alpha(1f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                spot.reveal()
            }
        }).start()
        listener?.onStarted()
    }

    fun finish() {
        val spot = view ?: return
        view = null
        spot.animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                (spot.parent as? ViewGroup)?.removeView(spot)
                listener?.onEnded()
            }
        }).start()
    }

    private class SpotlightView(context: Context, private val color: Int, private val target: Target?) : FrameLayout(context) {
        private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private var value = 0f

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            isClickable = true
            target?.overlay?.let { overlay ->
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

        fun reveal() {
            val shape = target?.shape ?: return
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = shape.duration
                interpolator = shape.interpolator
                addUpdateListener {
                    value = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawColor(color)
            target?.let { it.shape.draw(canvas, it.anchor, value, holePaint) }
        }
    }

    /**
     * This stub's builder has no setBackgroundColor(Int) or setAnimation(interpolator), unlike the
     * library's, so only a colour resource changes the background and the fade uses the default
     * interpolator.
     */
    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var backgroundColor = Color.argb(0x80, 0, 0, 0)
        private var duration = 1000L
        private var listener: OnSpotlightListener? = null
        private var container: ViewGroup? = null

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets.toList() }

        fun setBackgroundColorRes(@ColorRes colorRes: Int): Builder =
            apply { backgroundColor = ContextCompat.getColor(activity, colorRes) }

        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setOnSpotlightListener(listener: OnSpotlightListener): Builder = apply { this.listener = listener }

        fun setContainer(container: ViewGroup): Builder = apply { this.container = container }

        fun build(): Spotlight = Spotlight(
            container ?: activity.window.decorView as ViewGroup,
            targets, backgroundColor, duration, listener,
        )
    }
}
