/*
 * Kotlin extension helpers for Android views and the Material bottom sheet and tabs. Size and
 * peek-height setters write only when the value changes. Dp conversion and click throttling are
 * passed on to the shared utility classes. The insets helper installs a listener and makes sure
 * insets are requested once the view is attached. The fade helpers share each view's single
 * ViewPropertyAnimator, so a listener left by one call carries over to the next call on that view.
 */
package com.bratelio.sticker.utils.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.calrolin.common.utils.Utils
import com.bratelio.sticker.utils.ViewUtils

/**
 * Assigning layoutParams requests a new layout, so the write is skipped when the height already
 * matches. A view without layoutParams throws here.
 */
fun View.compareAndSetLayoutHeight(height: Int) {
    if (layoutParams.height != height) {
        val lp = layoutParams
        lp.height = height
        layoutParams = lp
    }
}

/**
 * Same compare-first rule, applied to the width.
 */
fun View.compareAndSetLayoutWidth(width: Int) {
    if (layoutParams.width != width) {
        val lp = layoutParams
        lp.width = width
        layoutParams = lp
    }
}

/**
 * An inflated ViewStub removes itself from its parent, so a null parent counts as inflated. A stub
 * that was never added to a parent also returns true.
 */
fun ViewStub.isInflated(): Boolean {
    return parent == null
}

fun dip2px(value: Float): Int {
    return Utils.dip2px(value)
}

fun dip2px(value: Int): Int {
    return Utils.dip2px(value)
}

@JvmName("floatDip2px")
fun Float.dip2px(): Int {
    return Utils.dip2px(this)
}

@JvmName("intDip2px")
fun Int.dip2px(): Int {
    return Utils.dip2px(this)
}

/**
 * Returns a Float, but the value goes through Utils.dip2px's Int result first, so any fraction is
 * already lost.
 */
fun dp(value: Float): Float {
    return Utils.dip2px(value).toFloat()
}


fun View.isClickTooFrequently():Boolean{
    return ViewUtils.isClickTooFrequently(this)
}

/**
 * With a drawable id, that drawable becomes the background. Otherwise the theme's
 * selectableItemBackground is resolved, following references, and its resource id is applied.
 */
fun View.addWaterRipple(integer: Int? = null) {
    if (integer != null) {
        setBackgroundDrawable(resources.getDrawable(integer))
    } else {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)
    }

}

/**
 * 避免多次调用设置相同的 peekHeight
 */
fun BottomSheetBehavior<out View>.compareAndSetPeekHeight(height: Int) {
    if (peekHeight != height) {
        peekHeight = height
    }
}

/**
 * 设置 insets 回调，并在 View attach 到 Window 后请求下发 insets
 */
fun View.doOnApplyWindowInsets(callback: (view: View, insets: WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        callback(v, insets)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // A detached view may not get inset dispatch, so the request waits until it is attached.
    requestApplyInsetsWhenAttached(this)
}

private fun requestApplyInsetsWhenAttached(view: View) {
    if (ViewCompat.isAttachedToWindow(view)) {
        ViewCompat.requestApplyInsets(view)
    } else {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
            }

            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself first, so the request fires only on the first
                // attach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(view)
            }
        })
    }
}

/**
 * A null tab or blank text is left as is. Otherwise the whole text gets one StyleSpan, for example
 * Typeface.BOLD.
 */
fun setTabTextTypeface(tab: TabLayout.Tab?, style: Int) {
    tab?.run {
        if (text.isNullOrBlank()) return
        val s = tab.text.toString()
        val spannable = SpannableString(s)
        spannable.setSpan(StyleSpan(style), 0, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.text = spannable
    }
}



@Deprecated("use androidx.core.view-ktx instead")
fun View.gone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

@Deprecated("use androidx.core.view-ktx instead")
fun View.inVisible(gone: Boolean) {
    visibility = if (gone) View.INVISIBLE else View.VISIBLE
}

/**
 * 渐变显示
 */
@JvmOverloads
fun View.alphaVisible(delay: Long = 300, endListener: (() -> Unit)? = null) {
    // Starting from alpha 0 makes the fade run its full duration even when the view was already
    // visible.
    this.visibility = View.VISIBLE
    this.alpha = 0f
    val ani = this.animate()
        .alpha(1.0f)
        .setDuration(delay)
    // Clears a listener left by alphaInvisible or alphaGone, which would otherwise hide the view
    // when this fade-in ends.
    ani.setListener(null)
    endListener?.let { end ->
        ani.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                end.invoke()
            }
        })
    }
    ani.start()
}

@JvmOverloads
fun View.alphaInvisible(delay: Long = 300, endListener: (() -> Unit)? = null) {
    this.animate()
        .alpha(0f)
        .setDuration(delay)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Visibility changes only at the end, so the view keeps taking touches while it
                // fades. Alpha stays at 0 until alphaVisible resets it.
                this@alphaInvisible.visibility = View.INVISIBLE
                endListener?.invoke()
            }
        }).start()
}

@JvmOverloads
fun View.alphaGone(delay: Long = 300, endListener: (() -> Unit)? = null) {
    this.animate()
        .alpha(0f)
        .setDuration(delay)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // GONE also gives up the view's layout space once the fade ends.
                this@alphaGone.visibility = View.GONE
                endListener?.invoke()
            }
        }).start()
}
