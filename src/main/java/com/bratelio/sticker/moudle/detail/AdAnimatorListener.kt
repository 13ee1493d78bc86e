/*
 * Listens to the download dialog's ad animation. At start it stores the running animator as the ad
 * root's tag. At end it clears that tag, resets the target view's vertical offset and resumes the
 * Mintegral native ad.
 */
package com.bratelio.sticker.moudle.detail

import android.animation.Animator
import android.view.View
import com.dratetia.textsticker.databinding.DialogSimulateDownloadBinding
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.ads.render.mintegral.MintegralNativeAdRender

class AdAnimatorListener(
    private val binding: DialogSimulateDownloadBinding,
    private val targetView: View?,
    private val adWrapper: AdWrapper,
    private val startBinding: DialogSimulateDownloadBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // The tag is set on startBinding's ad root but cleared on binding's, so both refer to one
        // view only when the two bindings are the same.
        startBinding.adroot.tag = animation
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.adroot.tag = null
        targetView?.translationY = 0f
        adWrapper.let {
            MintegralNativeAdRender.resume(it)
        }
    }

    /**
     * Cancel changes nothing here, because Animator still calls onAnimationEnd after a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
