/*
 * A fixed-size square FrameLayout whose inflated root child is a Lottie animation view; it tints
 * every layer of that animation with one color, and plays or pauses it as visibility changes.
 * show() and hide() add anti-flicker timing: show() posts a delayed reveal that hide() can cancel,
 * and once the view has been revealed, hide() waits until MIN_SHOW_TIME has passed since the
 * reveal. The flags mPostedShow, mPostedHide, mDismissed and mStartTime are shared between those
 * calls and the two posted Runnables.
 */
package com.calrolin.uikit.widget.loading

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.calrolin.uikit.R
import com.calrolin.uikit.databinding.WidgetLoadingViewBinding

/**
 * 自定义 loading 控件.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var indicatorColor = 0
    private lateinit var binding: WidgetLoadingViewBinding

    private var targetSize = 0
    private var loadingColorSet = false

    // 防闪烁
    private var mPostedHide = false
    private var mPostedShow = false
    /**
     * Set by hide() so that mDelayedShow does not reveal the view if it still runs.
     */
    private var mDismissed = false
    /**
     * Reveal time in milliseconds, or -1 when the view was not revealed by mDelayedShow; hide()
     * applies the minimum display time only when this is set.
     */
    private var mStartTime = -1L

    private val mDelayedHide = Runnable {
        mPostedHide = false
        mStartTime = -1L
        visibility = INVISIBLE
    }

    private val mDelayedShow = Runnable {
        mPostedShow = false
        if (!mDismissed) {
            mStartTime = System.currentTimeMillis()
            visibility = VISIBLE
        }
    }

    init {
        init(context, attrs)
    }

    /**
     * Converts with the system display metrics, not the context's, and rounds half away from zero,
     * e.g. 40dp at density 2.625 gives 105.0, and adding 0.5 then truncating gives 105.
     */
    private fun dp(value: Int): Int {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value.toFloat(),
            Resources.getSystem().displayMetrics
        )
        return if (px > 0) {
            (px + 0.5f).toInt()
        } else if (px < 0) {
            (px - 0.5f).toInt()
        } else {
            px.toInt()
        }
    }
    
    private fun init(context: Context, attrs: AttributeSet?) {
        val defaultColor = ContextCompat.getColor(context, R.color.colorAccent)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
            indicatorColor = a.getColor(R.styleable.LoadingView_lv_indicator_color, defaultColor)
            targetSize = processSize(a.getInt(R.styleable.LoadingView_lv_size, SIZE_40))
            a.recycle()
        } else {
            targetSize = processSize(SIZE_40)
            indicatorColor = defaultColor
        }

        binding = WidgetLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)
        setIndicatorColor(indicatorColor)
    }

    /**
     * Maps the lv_size index 0, 1 or 2 to 30, 40 or 56 dp; any other index falls back to 40dp.
     */
    private fun processSize(size: Int): Int {
        return when (size) {
            SIZE_30 -> dp(30)
            SIZE_40 -> dp(40)
            SIZE_56 -> dp(56)
            else -> dp(40)
        }
    }

    fun hide() {
        mDismissed = true
        removeCallbacks(mDelayedShow)
        mPostedShow = false
        // Example: revealed at t=1000 and hidden at t=1200 gives diff 200, so hiding is posted
        // 300ms later; with mStartTime at -1 the view hides at once.
        val diff = System.currentTimeMillis() - mStartTime
        if (diff < MIN_SHOW_TIME && mStartTime != -1L) {
            // don't hide the dialog yet
            if (!mPostedHide) {
                postDelayed(mDelayedHide, MIN_SHOW_TIME - diff)
                mPostedHide = true
            }
        } else {
            visibility = INVISIBLE
        }
    }

    /**
     * Re-applies the tint when attached while visible and marks it done, so startAnimation() does
     * not apply it again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) {
            loadingColorSet = true
            setIndicatorColor(indicatorColor)
        }
    }

    /**
     * Ignores the parent's constraints and always measures as a targetSize square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY)
        val heightSize = MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY)
        super.onMeasure(widthSize, heightSize)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Also fires when an ancestor's visibility changes, so the animation pauses when a parent
        // is hidden.
        if (visibility == INVISIBLE || visibility == GONE) stopAnimation() else startAnimation()
    }

    fun setIndicatorColor(color: Int) {
        indicatorColor = color
        // The value callback is queued on the root's message queue. The "**" key path matches all
        // content in the composition, so every layer gets the same filter.
        binding.root.post {
            binding.root.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
            ) { _ -> SimpleColorFilter(color) }
        }
    }

    override fun setVisibility(visibility: Int) {
        // Acts only on an actual change, so setting the same value again does not restart or pause
        // the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility)
            if (visibility == INVISIBLE || visibility == GONE) stopAnimation() else startAnimation()
        }
    }

    /**
     * Cancels a pending hide and schedules the reveal after MIN_DELAY; while a reveal is pending,
     * further calls do not re-post, so the first call's delay stands.
     */
    fun show() {
        mStartTime = -1L
        mDismissed = false
        removeCallbacks(mDelayedHide)
        if (!mPostedShow) {
            postDelayed(mDelayedShow, MIN_DELAY.toLong())
            mPostedShow = true
        }
    }

    fun show(delay: Long) {
        mStartTime = -1L
        mDismissed = false
        removeCallbacks(mDelayedHide)
        if (!mPostedShow) {
            postDelayed(mDelayedShow, delay)
            mPostedShow = true
        }
    }

    /**
     * Plays the fade and sets visibility directly, without the minimum display time that hide()
     * applies.
     */
    fun smoothToHide() {
        startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
        visibility = INVISIBLE
    }

    fun smoothToShow() {
        startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
        visibility = VISIBLE
    }

    /**
     * Does nothing unless VISIBLE; the first call that gets past that check applies the tint once
     * before playing.
     */
    fun startAnimation() {
        if (visibility != VISIBLE) return
        if (!loadingColorSet) {
            setIndicatorColor(indicatorColor)
            loadingColorSet = true
        }
        binding.root.playAnimation()
    }

    fun stopAnimation() {
        binding.root.pauseAnimation()
    }

    companion object {
        private const val MIN_SHOW_TIME = 500 // ms
        private const val MIN_DELAY = 500 // ms

        private const val SIZE_30 = 0
        private const val SIZE_40 = 1
        private const val SIZE_56 = 2
    }
}
