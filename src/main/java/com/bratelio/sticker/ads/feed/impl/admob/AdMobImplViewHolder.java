/*
 * A feed row that shows a native ad from the Google Mobile Ads SDK. The constructor stacks two
 * children in the row's ad content frame: a NativeAdView from getUnifiedAdLayoutId and a custom
 * card from getCustomLayoutId. bindAd passes empty wrappers to updateEmptyAdView. Otherwise it
 * restores a collapsed row, applies the base class's layout and background updates, and for a
 * NativeAd fills the unified view and shows it in place of the custom card. If a bind throws, the
 * row collapses to zero height, and mHidden and mHiddenHeight carry the saved height until the
 * next successful bind. Subclasses change the layouts, the populate step and the empty case.
 */
package com.bratelio.sticker.ads.feed.impl.admob;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public class AdMobImplViewHolder extends BaseAdImplViewHolder {
    private static final String TAG = "AD.Feed.AdMobImplViewHolder";
    private NativeAdView mUnifiedNativeAdView;
    protected FrameLayout mCustomAdView;
    protected FrameLayout mAdContentView;
    private FrameLayout mRootView;
    private boolean mHidden;
    private int mHiddenHeight;

    public AdMobImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        // A failure here is only logged, so fields inflated later may stay null; a later bindAd
        // that touches them throws and collapses the row.
        try {
            mRootView = (FrameLayout) mItemView.findViewById(R.id.root);
            mAdContentView = (FrameLayout) this.mItemView.findViewById(R.id.ad_content);
            // Inflated without a parent, and its layout id comes from an overridable method called
            // inside a constructor.
            mUnifiedNativeAdView = (NativeAdView) LayoutInflater.from(mItemView.getContext())
                    .inflate(getUnifiedAdLayoutId(), null);
            RectFrameLayout rectFrameLayout = mUnifiedNativeAdView.findViewById(R.id.rect_frame_layout);
            if (rectFrameLayout != null) {
                // Both cards get the same ratio, so switching between them does not change the
                // row's height.
                rectFrameLayout.setRatio(0.5235602f);
            }
            mAdContentView.addView(mUnifiedNativeAdView);
            mCustomAdView = (FrameLayout) LayoutInflater.from(mItemView.getContext()).inflate(getCustomLayoutId(),
                    null);
            rectFrameLayout = mCustomAdView.findViewById(R.id.rect_frame_layout);
            if (rectFrameLayout != null) {
                rectFrameLayout.setRatio(0.5235602f);
            }
            // Both children sit in one FrameLayout; bindAd decides which one shows by toggling
            // visibility.
            mAdContentView.addView(mCustomAdView);
            SimpleDraweeView coverImage = mItemView.findViewById(R.id.coverimage);
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        }
    }

    private void doHideViewHolder(Exception ex, AdWrapper adWrapper) {
        ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
        // Zero height keeps a row whose bind failed from taking space in the feed. The previous
        // height is kept and set back on the next bind of an ad.
        if (!mHidden) {
            mHiddenHeight = layoutParams.height;
            mHidden = true;
        }
        layoutParams.height = 0;
        mItemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindAd(final AdWrapper wrapper) {
        try {
            // This return comes before the height restore, so a collapsed row stays collapsed when
            // it gets an empty ad.
            if (wrapper == null || wrapper.getAd() == null) {
                updateEmptyAdView(mUnifiedNativeAdView, mAdContentView);
                return;
            }
            if (mHidden) {
                ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
                layoutParams.height = mHiddenHeight;
                mItemView.setLayoutParams(layoutParams);
                mHidden = false;
            }

            updateAdViewLatout(wrapper, mRootView);
            updateCardBg(wrapper, mAdContentView);

            // For any other ad type, both cards keep the visibility they already had.
            if (wrapper.getAd() instanceof NativeAd) {
                populateUnifiedNativeAdView(wrapper, mUnifiedNativeAdView);
                mUnifiedNativeAdView.setVisibility(View.VISIBLE);
                mCustomAdView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            doHideViewHolder(ex, wrapper);
            Logger.e(TAG, "bindAd", ex);
        }
    }

    @Override
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_admob_card, parent, false);
    }

    /**
     * The asset views are registered with the NativeAdView first and setNativeAd runs last, so the
     * ad is attached to views that are already filled.
     */
    protected void populateUnifiedNativeAdView(AdWrapper wrapper, NativeAdView adView) {
        NativeAd nativeAd = (NativeAd) wrapper.getAd();

        TextView headTextView = adView.findViewById(com.facebook.R.id.title);
        adView.setHeadlineView(headTextView);
        TextView descTextView = adView.findViewById(com.facebook.R.id.message);
        adView.setBodyView(descTextView);
        TextView actionButton = adView.findViewById(R.id.btn_stereo);
        adView.setCallToActionView(actionButton);
        SimpleDraweeView iconView = adView.findViewById(com.facebook.R.id.icon);
        if (iconView != null) {
            adView.setIconView(iconView);
        }

        AdImplViewHelper.initTextView(nativeAd.getHeadline(), headTextView);
        AdImplViewHelper.initTextView(nativeAd.getBody(), descTextView);
        AdImplViewHelper.initTextView(nativeAd.getCallToAction(), actionButton);

        NativeAd.Image icon = nativeAd.getIcon();
        FrameLayout iconLayout = (FrameLayout) adView.findViewById(R.id.icon_layout);
        // No icon, a null URI or an empty URI string hides both the icon and its frame.
        if (icon == null || icon.getUri() == null || TextUtils.isEmpty(icon.getUri().toString())) {
            if (iconView != null)  {
                iconView.setVisibility(View.GONE);
            }
            if (iconLayout != null) {
                iconLayout.setVisibility(View.GONE);
            }
        } else {
            if (iconLayout != null) {
                iconLayout.setVisibility(View.VISIBLE);
            }

            // Only network URLs are loaded; any other URI shows the frame and leaves the icon's
            // visibility as an earlier bind set it.
            if (iconView != null && URLUtil.isNetworkUrl(icon.getUri().toString())) {
                iconView.setVisibility(View.VISIBLE);
                AdImplViewHelper.loadIcon(iconView, icon.getUri().toString());
            }
        }

        SimpleDraweeView coverImageView = adView.findViewById(R.id.coverimage);
        if (coverImageView != null) {
            coverImageView.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Put a fresh media view into the cover layout and register it with the ad view.
        FrameLayout coverImageLayout = (FrameLayout) adView.findViewById(R.id.cover_layout);
        if (coverImageLayout != null) {
            coverImageLayout.setVisibility(View.VISIBLE);
            updateCoverLayout(wrapper, coverImageLayout);
            // A new MediaView is made on every populate, and removeAllViews drops the one from the
            // last bind before it is added.
            MediaView mediaView = new MediaView(adView.getContext());
            coverImageLayout.removeAllViews();
            coverImageLayout.addView(mediaView, params);
            adView.setMediaView(mediaView);
        }

        // The bottom strip is hidden only when all four views are GONE; with no icon view the test
        // is false, so the strip stays visible.
        if (headTextView.getVisibility() == View.GONE
                && descTextView.getVisibility() == View.GONE
                && iconView != null && iconView.getVisibility() == View.GONE
                && actionButton.getVisibility() == View.GONE) {
            adView.findViewById(R.id.feed_ad_bottom).setVisibility(View.GONE);
        } else {
            adView.findViewById(R.id.feed_ad_bottom).setVisibility(View.VISIBLE);
        }

        // Register the native ad with the populated view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Subclasses override this and getUnifiedAdLayoutId; both are read once, in the constructor.
     */
    protected int getCustomLayoutId() {
        return R.layout.ads_feed_admob_custom_card;
    }

    protected int getUnifiedAdLayoutId() {
        return R.layout.ads_feed_admob_unified_card;
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    /**
     * Does nothing here, so an empty wrapper leaves the row showing its previous content.
     */
    protected void updateEmptyAdView(NativeAdView admobUnifiVideo, FrameLayout fbBanner) {

    }
}
