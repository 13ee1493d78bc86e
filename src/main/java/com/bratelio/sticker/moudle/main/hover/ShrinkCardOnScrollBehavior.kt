/*
 * Turns the hide-on-scroll behavior into a callback: scrolling toward hiding calls onAnim(false),
 * scrolling back calls onAnim(true), and the view is never moved here.
 */
package com.bratelio.sticker.moudle.main.hover

import android.view.View
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

class ShrinkCardOnScrollBehavior<V : View>(private var onAnim:(Boolean)->Unit) : HideBottomViewOnScrollBehavior<V>() {
    private val TAG = "HideBottomViewOnScrollBehavior"

    override fun slideDown(child: V) {
        onAnim(false)
    }

    override fun slideUp(child: V) {
        onAnim(true)

    }
}
