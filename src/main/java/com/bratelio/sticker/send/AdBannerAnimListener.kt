/*
 * Tracks the sheet's slide animation through adroot's tag: the tag holds the animator while it
 * runs and is cleared at the end, with the sheet offset reset to zero.
 */
package com.bratelio.sticker.send

import android.animation.Animator
import android.view.View
import com.dratetia.textsticker.databinding.DialogSendStickerBinding

internal class AdBannerAnimListener(
    private val binding: DialogSendStickerBinding,
    private val sheetView: View?,
    private val startBinding: DialogSendStickerBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // showAd reads this tag to cancel an animation that is still running.
        startBinding.adroot.tag = animation
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.adroot.tag = null
        sheetView?.translationY = 0f
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
