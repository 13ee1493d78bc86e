/*
 * Shows the bubble container while an animation runs and hides it as INVISIBLE, so it keeps its
 * space, once that animation ends.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.animation.Animator
import android.view.View

import com.dratetia.textsticker.databinding.FragmentEmotionEditorBinding

class BubbleContainerAnimatorListener(private val fragment: EmotionEditorFragment, private val binding: FragmentEmotionEditorBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
        binding.bubbleContainer.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(p0: Animator) {
        // The end goes through the fragment's nullable binding, so if that binding is null nothing
        // happens.
        fragment.fragmentEmotionEditorBinding?.bubbleContainer?.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}
