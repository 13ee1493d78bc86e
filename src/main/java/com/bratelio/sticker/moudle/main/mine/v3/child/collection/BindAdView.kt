/*
 * Renders a loaded ad into the detail page's ad slot once mSimpleAdListener calls it on resume. It
 * builds a view holder for the ad's render type, hides the loading placeholder and badge, binds
 * the ad and appends its view to adView. With no holder for that render type, it returns and the
 * placeholder stays visible. A null wrapper does nothing.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.utils.extensions.gone

internal suspend fun MineCollectionDetailActivity.BindAdView(wrapper: AdWrapper?) {
    if (wrapper != null) {
        val adImplViewHolder =
            AdImplViewHelper.createAdImplViewHolder(
                mBidding.adView,
                wrapper.adInfo.renderType.hashCode()
            )
                ?: return
        mBidding.adLoading.gone(true)
        mBidding.adBadge.gone(true)
        Logger.d(
            TAG,
            "onAdLoadSucc and rander " + "ad"
        )
        adImplViewHolder.bindAd(wrapper)
        mBidding.adView.addView(adImplViewHolder.itemView)
    }
}
