/*
 * Shows a ready-made banner ad view inside a feed card. bindAd ignores anything that is not a
 * banner ad and detaches the banner from any earlier parent. It then sizes the root through the
 * base helper and rebuilds the content area, with the banner centered and a grey ad badge over its
 * top-start corner.
 */
package com.bratelio.sticker.ads.feed.impl.pangle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.ViewUtils;

public class PangleBannerImplViewHolder extends BaseAdImplViewHolder {
    /**
     * Field initializers run after the superclass constructor returns, so these lookups need
     * mItemView to be set there.
     */
    private FrameLayout mRootView = mItemView.findViewById(R.id.root);
    protected RelativeLayout mContentView = mItemView.findViewById(R.id.content_view);

    public PangleBannerImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
    }

    @Override
    public void bindAd(final AdWrapper wrapper) {
        if(wrapper == null || !(wrapper.getAd() instanceof PAGBannerAd)) return;
        View bannerAdView = ((PAGBannerAd) wrapper.getAd()).getBannerView();
        if(bannerAdView == null) return;
        // A view can have only one parent, so a banner still attached to an older card is detached
        // first; removeAllViews clears every child of that parent, not only the banner.
        if (bannerAdView.getParent() != null) {
            ((ViewGroup) bannerAdView.getParent()).removeAllViews();
        }
        updateAdViewLatout(wrapper, mRootView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The id lets the badge's ALIGN_START and ALIGN_TOP rules anchor to the banner.
        bannerAdView.setId(R.id.ad_real_view);
        ImageView adbadgeView = new ImageView(mContext);
        adbadgeView.setImageResource(R.drawable.ads_badge_grey);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_START, R.id.ad_real_view);
        params2.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_real_view);
        // Clearing first stops a recycled holder from stacking the previous banner and badge; the
        // badge is added last so it draws on top of the banner.
        mContentView.removeAllViews();
        int paddingVal = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_5);
        mContentView.setPadding(0, paddingVal, 0, paddingVal);
        mContentView.addView(bannerAdView, params);
        mContentView.addView(adbadgeView, params2);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_common_banner_card, parent, false);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

}
