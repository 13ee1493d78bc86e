package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.pojo.AdWrapper

/**
 * Dismisses the activity's progress indicator, passing 500L, then renders the ad wrapper under the
 * "pdr1" tag.
 */
internal inline suspend fun renderRewardAd(activity: PackDetail2Activity, wrapper: AdWrapper) {
    activity.dismissProgress(500L)
    AdRender.render(activity, wrapper, "pdr1")
}
