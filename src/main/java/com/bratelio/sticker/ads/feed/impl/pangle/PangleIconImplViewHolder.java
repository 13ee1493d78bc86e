/*
 * Fills the icon-style native ad card from the ad SDK's native data and wires its tracking. The
 * base class's bindAd calls onLayoutAdView after sizing the card. This method sets the title,
 * description and button text, loads the icon image and places the ad logo. It then registers the
 * card so SDK click and show callbacks reach AdManager with the same wrapper. Any exception thrown
 * here is caught by the base bindAd, which collapses the row to zero height.
 */
package com.bratelio.sticker.ads.feed.impl.pangle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.calrolin.common.utils.Utils;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.feed.impl.pangle.base.BaseCommonAdIconImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PangleIconImplViewHolder extends BaseCommonAdIconImplViewHolder {
    private static final String TAG = "PangleIconImplViewHolder";

    @Override
    protected void onReleaseAdView() {
    }

    @Override
    protected void onLayoutAdView(final AdWrapper wrapper) {
        // Non-native ads return silently, so no texts, images or tracking are set for them.
        if(!(wrapper.getAd() instanceof PAGNativeAd)) return;
        PAGNativeAd pagNativeAd = (PAGNativeAd)wrapper.getAd();
        PAGNativeAdData nativeAdData = pagNativeAd.getNativeAdData();
        // The whole content view counts as a click area, while only the button, when present, is
        // passed as the call-to-action view.
        List<View> allclickViews = new ArrayList<>();
        allclickViews.add(mAdContentView);
        List<View> ctaClickViews = new ArrayList<>();
        AdImplViewHelper.initTextView(nativeAdData.getTitle(), mTitleView);
        AdImplViewHelper.initTextView(nativeAdData.getDescription(), mMsgView);
        AdImplViewHelper.initTextView(nativeAdData.getButtonText(), mBtnView);
        if (mBtnView != null) {
            ctaClickViews.add(mBtnView);
        }
        if (mIconView != null) {
            PAGImageItem icon = nativeAdData.getIcon();
            if (icon != null) {
                String url = icon.getImageUrl();
                ImageLoader.loadImage(mIconView, url);
            }
        }
        if(mChioceLayout != null) {
            View badgeView = nativeAdData.getAdLogoView();
            if(badgeView != null) {
                // Old logo views are removed only when a new one exists, so a rebound card does
                // not stack logos; the logo is fixed at 40 by 15 dp.
                mChioceLayout.removeAllViews();
                int width = Utils.dip2px(40);
                int height = Utils.dip2px(15);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                mChioceLayout.addView(badgeView, layoutParams);
            }
        }
        // The cast requires the ad_content view to be a ViewGroup; a mismatch throws, and the base
        // bindAd then collapses the row.
        pagNativeAd.registerViewForInteraction((ViewGroup)mAdContentView, allclickViews, ctaClickViews, null, new PAGNativeAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdManager.getInstance().fireAdClick(wrapper);
            }

            @Override
            public void onAdShowed() {
                AdManager.getInstance().fireAdImpression(wrapper);
            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    public PangleIconImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
    }

}
