/*
 * Chains two animations: when the animator this listens to starts, it starts the given alpha
 * animator as well; end, cancel and repeat do nothing.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.animation.Animator
import android.animation.ValueAnimator

class AlphaAnimatorStartListener(val alphaAnimator: ValueAnimator) : Animator.AnimatorListener {

    override fun onAnimationStart(p0: Animator) {
        alphaAnimator.start()
    }

    override fun onAnimationEnd(p0: Animator) {}

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}
