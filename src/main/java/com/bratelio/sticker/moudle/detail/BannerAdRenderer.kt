/*
 * Shows a banner ad on the detail screen: it stores the ad wrapper on the activity, clears and
 * reveals the ad container, hides the placeholder, then renders a freshly inflated template.
 */
package com.bratelio.sticker.moudle.detail

import android.view.View
import com.dratetia.textsticker.R
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.pojo.AdWrapper

class BannerAdRenderer(
    private val activity: PackDetail2Activity,
    private val adWrapper: AdWrapper
) {
    fun execute() {
        activity.mAdWrapper = adWrapper
        // Clearing first keeps an earlier banner from staying beside the new one.
        activity.binding.adView.removeAllViews()
        activity.binding.adView.visibility = View.VISIBLE
        activity.binding.adPlaceholder.visibility = View.GONE
        val template = View.inflate(activity, R.layout.ads_banner_content, null)
        AdRender.render(activity, activity.binding.adView, template, adWrapper, "pdb1")
    }
}
