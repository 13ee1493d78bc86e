/*
 * Reacts to banner ad UI states from the activity's banner view model by swapping the placeholder
 * and spinner for the ad container and rendering the ad into it. emit only forwards to
 * handleBannerState, and only Success states change anything.
 */
package com.bratelio.sticker.moudle.maker.meme

import android.view.View
import androidx.transition.TransitionManager
import com.dratetia.textsticker.R
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.utils.compose.BannerAdUIState
import kotlinx.coroutines.flow.FlowCollector

class BannerAdStateCollector(
    private val activity: MEMEActivity
) : FlowCollector<BannerAdUIState> {
    override suspend fun emit(value: BannerAdUIState) {
        handleBannerState(value)
    }

    suspend fun handleBannerState(state: BannerAdUIState) {
        if (state is BannerAdUIState.Success) {
            val adContainer = activity.binding.adContainer
            // The animated visibility swap runs for every Success, even one whose ad is skipped
            // just below.
            TransitionManager.beginDelayedTransition(activity.binding.root)
            activity.binding.adPlaceholder.visibility = View.GONE
            activity.binding.adLoading.visibility = View.GONE
            activity.binding.adBadge.visibility = View.VISIBLE
            activity.binding.adContainer.visibility = View.VISIBLE

            val adWrapper = state.adWrapper

            // Skip re-rendering the same ad
            if (adContainer.tag == state.preTime) return
            // The tag holds the state's preTime, so a later Success with an equal preTime returns
            // before the container is cleared.
            adContainer.tag = state.preTime
            adContainer.removeAllViews()

            AdRender.render(activity, adContainer, View.inflate(activity, R.layout.ads_banner_content, null), adWrapper, PID)
            // Keeps the filled container in the view model's adRootRef under the key "adview".
            activity.bannerAdModel.adRootRef.put("adview", adContainer)
        }
    }

}
