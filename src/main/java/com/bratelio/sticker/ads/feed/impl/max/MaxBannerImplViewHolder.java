/*
 * Puts an already loaded AppLovin MAX banner view into a recycled feed card. The constructor finds
 * the root and content containers in the card layout that inflateView returns. bindAd takes the
 * banner out of any earlier parent and sizes it in one of two ways: an adaptive height for the
 * current Activity, or the fixed size of the banner's ad format. It then rebuilds the content area
 * with the banner centred and a grey badge over its top-start corner. Last, it reports an
 * impression through AdManager.
 */
package com.bratelio.sticker.ads.feed.impl.max;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdBannerSize;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.ViewUtils;

public class MaxBannerImplViewHolder extends BaseAdImplViewHolder {

    private FrameLayout mRootView;
    protected RelativeLayout mContentView;

    public MaxBannerImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = (FrameLayout) mItemView.findViewById(R.id.root);
        mContentView = (RelativeLayout) mItemView.findViewById(R.id.content_view);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_common_banner_card, parent, false);
    }

    @Override
    public void bindAd(AdWrapper adWrapper) {
        // A null wrapper, or an ad that is not a MaxAdView, leaves the card as it was and records
        // no impression.
        if (adWrapper == null || !(adWrapper.getAd() instanceof MaxAdView)) {
            return;
        }
        MaxAdView adView = (MaxAdView) adWrapper.getAd();
        // A View can have only one parent, and adding one that is still attached throws
        // IllegalStateException. So the card that last showed this banner is emptied first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        adView.setBackgroundColor(Color.WHITE);
        updateAdViewLatout(adWrapper, mRootView);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = 0;
        // Smart banners keep the full width and get their height from the SDK's adaptive size for
        // the Activity. Without an Activity, both sides become 0 and the banner takes no space.
        if (adWrapper.getAdInfo().getBannerSize() == AdBannerSize.SMART_BANNER) {
            if (mContext instanceof Activity) {
                AppLovinSdkUtils.Size adaptiveSize = MaxAdFormat.BANNER.getAdaptiveSize((Activity) mContext);
                height = Utils.dip2px(adaptiveSize.getHeight());
                adView.setExtraParameter("adaptive_banner", "true");
            } else {
                // Adaptive size needs an Activity; collapse the banner otherwise
                width = 0;
                height = 0;
            }
        } else {
            // Fixed formats use the format's dp size for both sides. For example, BANNER is 320 by
            // 50 dp, and each side goes through Utils.dip2px so the container fits the banner
            // exactly.
            AppLovinSdkUtils.Size size = adView.getAdFormat().getSize();
            width = Utils.dip2px(size.getWidth());
            height = Utils.dip2px(size.getHeight());
        }

        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(width, height);
        containerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The badge's ALIGN_START and ALIGN_TOP rules find the banner by this id, so both views
        // must be in the same RelativeLayout.
        adView.setId(R.id.ad_real_view);

        ImageView flagView = new ImageView(mContext);
        flagView.setImageResource(R.drawable.ads_badge_grey);
        RelativeLayout.LayoutParams flagParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flagParam.addRule(RelativeLayout.ALIGN_START, R.id.ad_real_view);
        flagParam.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_real_view);

        // The content area is cleared so that a recycled card does not keep the previous banner
        // and badge. The banner is added before the badge so the badge draws on top of it.
        mContentView.removeAllViews();
        int padding = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_5);
        mContentView.setPadding(0, padding, 0, padding);
        mContentView.addView(adView, containerParam);
        mContentView.addView(flagView, flagParam);
        // The impression is reported only after both views are in the card.
        AdManager.getInstance().fireAdImpression(adWrapper);
    }

    @Override
    public void unbind() {
        super.unbind();
    }

}
