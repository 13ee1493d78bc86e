/*
 * Fills the large native ad card from the ad SDK's native data and wires its tracking. The base
 * bindAd sizes the card, calls onLayoutAdView, then hides the title and bottom rows if every view
 * in them ended up gone. onLayoutAdView sets the texts, loads the icon and places the ad logo. It
 * also registers the content view so SDK clicks and impressions are reported to AdManager with the
 * wrapper. The cover image is hidden from construction, and the click-view list is narrowed to the
 * button and cover area.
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
import com.bratelio.sticker.ads.feed.impl.pangle.base.BaseCommonAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PangleImplViewHolder extends BaseCommonAdImplViewHolder {
    private static final String TAG = "PangleImplViewHolder";

    @Override
    public void onReleaseAdView() {
    }

    @Override
    protected void onLayoutAdView(final AdWrapper wrapper) {
        // Non-native ads return without binding; the base class still runs its visibility checks
        // afterwards.
        if(!(wrapper.getAd() instanceof PAGNativeAd)) return;
        PAGNativeAd pagNativeAd = (PAGNativeAd)wrapper.getAd();
        PAGNativeAdData nativeAdData = pagNativeAd.getNativeAdData();
        // The whole content view is a click area; only the button, if present, is the
        // call-to-action view.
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
                // Previous logos are cleared only when the SDK supplies one, so rebinding does not
                // stack them; the logo box is 40 by 15 dp.
                mChioceLayout.removeAllViews();
                int width = Utils.dip2px(40);
                int height = Utils.dip2px(15);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                mChioceLayout.addView(badgeView, layoutParams);
            }
        }
        // The callbacks hold the final wrapper, so clicks and impressions are reported for the ad
        // bound at this moment.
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

    public PangleImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The cover image stays hidden for this card; the null check allows layouts without a
        // coverimage view.
        if(mCoverImageView != null) {
            mCoverImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        list.add(mBtnView);
        list.add(mCoverLayout);
        return list;
    }
}
