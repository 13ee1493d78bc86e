/*
 * Binds one Google Mobile Ads native ad into a feed card row and supports both a NativeAd and a
 * NativeCustomFormatAd. The constructor stacks two content views in one container: a NativeAdView
 * from getUnifiedAdLayoutId and a custom layout from getCustomLayoutId. bindAd checks the ad's
 * type, fills the matching view through populateUnifiedNativeAdView or populateCustomAdView, and
 * leaves only that view visible. An exception while binding collapses the row to zero height, and
 * the next bind with an ad restores the saved height.
 */
package com.bratelio.sticker.ads.feed.impl.vungle;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.widget.CircleImageView;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

public class VungleImplViewHolder extends BaseAdImplViewHolder {
    private static final String TAG = "VungleImplViewHolder";

    private FrameLayout mRootView;
    protected FrameLayout mAdContentView;
    private NativeAdView mUnifiedNativeAdView;
    protected FrameLayout mCustomAdView;
    /**
     * Set while doHideViewHolder has collapsed the row; mHiddenHeight keeps the height from before
     * the first collapse so that bindAd can restore it.
     */
    private boolean mHidden;
    private int mHiddenHeight;

    public VungleImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        // A failure here is only logged, which leaves the later fields null; the first bindAd then
        // throws, and its catch collapses the row.
        try {
            mRootView = mItemView.findViewById(R.id.root);
            mAdContentView = mItemView.findViewById(R.id.ad_content);

            mUnifiedNativeAdView = (NativeAdView) LayoutInflater
                    .from(mItemView.getContext()).inflate(getUnifiedAdLayoutId(), null);

            RectFrameLayout unifiedLayout = mUnifiedNativeAdView.findViewById(R.id.rect_frame_layout);
            // Both inflated layouts get the same ratio on their RectFrameLayout when one exists,
            // so the two ad forms are set up alike.
            if (unifiedLayout != null) unifiedLayout.setRatio(0.5235602f);
            mAdContentView.addView(mUnifiedNativeAdView);

            mCustomAdView = (FrameLayout) LayoutInflater.from(mItemView.getContext()).inflate(getCustomLayoutId(), null);
            RectFrameLayout rectFrameLayout = mCustomAdView.findViewById(R.id.rect_frame_layout);
            if (rectFrameLayout != null) rectFrameLayout.setRatio(0.5235602f);
            mAdContentView.addView(mCustomAdView);

            SimpleDraweeView coverView = mItemView.findViewById(R.id.coverimage);
            if (coverView != null) coverView.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public View inflateView(ViewGroup parent) {
        // attachToRoot is false, so the parent supplies only the layout params and the list
        // attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_vungle_card, parent, false);
    }

    /**
     * Collapses the row rather than showing a half-bound ad. The height is saved only on the first
     * collapse: with a 300 px row, two failed binds in a row still leave mHiddenHeight at 300, not
     * 0.
     */
    private void doHideViewHolder(Exception e, AdWrapper adWrapper) {
        ViewGroup.LayoutParams params = mItemView.getLayoutParams();
        if (!mHidden) {
            mHiddenHeight = params.height;
            mHidden = true;
        }
        params.height = 0;
        mItemView.setLayoutParams(params);
    }

    @Override
    public void bindAd(AdWrapper wrapper) {
        try {
            // A missing ad does not restore a collapsed row; it only lets subclasses show an empty
            // state.
            if (wrapper == null || wrapper.getAd() == null) {
                updateEmptyAdView(mUnifiedNativeAdView, mAdContentView);
                return;
            }
            // The height is restored before populating, so a successful bind after a failure is
            // visible again.
            if (mHidden) {
                ViewGroup.LayoutParams params = mItemView.getLayoutParams();
                params.height = mHiddenHeight;
                mItemView.setLayoutParams(params);
                mHidden = false;
            }

            updateAdViewLatout(wrapper, mRootView);
            updateCardBg(wrapper, mAdContentView);

            // After a bind, only one of the two stacked views is visible; an ad of any other type
            // leaves both visibilities as they were.
            if (wrapper.getAd() instanceof NativeAd) {
                populateUnifiedNativeAdView(wrapper, mUnifiedNativeAdView);
                mUnifiedNativeAdView.setVisibility(View.VISIBLE);
                mCustomAdView.setVisibility(View.GONE);
            } else if (wrapper.getAd() instanceof NativeCustomFormatAd) {
                populateCustomAdView((NativeCustomFormatAd) wrapper.getAd(), mCustomAdView);
                mUnifiedNativeAdView.setVisibility(View.GONE);
                mCustomAdView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            doHideViewHolder(e, wrapper);
            Logger.e(TAG, "bindAd", e);
        }
    }

    /**
     * This is the empty-state hook, and the default leaves the card untouched.
     */
    protected void updateEmptyAdView(NativeAdView nativeAdView, FrameLayout cardView) {

    }

    @Override
    public void unbind() {
        super.unbind();
    }

    /**
     * A NativeAdView does not track custom format ads. This method therefore shows only the cover
     * from the "Image" asset and hides the text, icon and button views and the bottom bar. It
     * records the impression itself and forwards cover clicks to performClick with the same asset
     * name.
     */
    protected void populateCustomAdView(NativeCustomFormatAd nativeAd,
                                        FrameLayout adview) {
        TextView headlineView = (TextView) adview.findViewById(com.facebook.R.id.title);
        TextView bodyView = (TextView) adview.findViewById(com.facebook.R.id.message);
        TextView attsView = adview.findViewById(R.id.btn_stereo);
        ImageView iconview = (CircleImageView) adview.findViewById(com.facebook.R.id.icon);
        FrameLayout iconLayout = adview.findViewById(R.id.icon_layout);
        SimpleDraweeView coverView = adview.findViewById(R.id.coverimage);
        coverView.setVisibility(View.VISIBLE);
        FrameLayout coverLayout = adview.findViewById(R.id.cover_layout);
        if (coverLayout != null) {
            coverLayout.setVisibility(View.GONE);
        }

        headlineView.setVisibility(View.GONE);
        bodyView.setVisibility(View.GONE);
        iconview.setVisibility(View.GONE);
        if (iconLayout != null) iconLayout.setVisibility(View.GONE);
        attsView.setVisibility(View.GONE);

        adview.findViewById(R.id.feed_ad_bottom).setVisibility(View.GONE);

        AdImplViewHelper.loadCover(coverView, nativeAd.getImage("Image").getUri().toString());

        nativeAd.recordImpression();
        coverView.setOnClickListener(v -> nativeAd.performClick("Image"));
    }

    /**
     * Each asset view is registered with the NativeAdView before it is filled. setNativeAd comes
     * last so the SDK sees every registered view, including the MediaView.
     */
    protected void populateUnifiedNativeAdView(AdWrapper wrapper, NativeAdView adView) {
        NativeAd nativeAd = (NativeAd) wrapper.getAd();

        TextView headlineView = (TextView) adView.findViewById(com.facebook.R.id.title);
        adView.setHeadlineView(headlineView);

        TextView bodyView = (TextView) adView.findViewById(com.facebook.R.id.message);
        adView.setBodyView(bodyView);

        TextView attsView = adView.findViewById(R.id.btn_stereo);
        adView.setCallToActionView(attsView);
        SimpleDraweeView iconview = adView.findViewById(com.facebook.R.id.icon);
        if (iconview != null) adView.setIconView(iconview);

        AdImplViewHelper.initTextView(nativeAd.getHeadline(), headlineView);
        AdImplViewHelper.initTextView(nativeAd.getBody(), bodyView);
        AdImplViewHelper.initTextView(nativeAd.getCallToAction(), attsView);

        FrameLayout iconLayout = adView.findViewById(R.id.icon_layout);
        NativeAd.Image nativeImage = nativeAd.getIcon();
        // The icon container is shown for any non-empty URI, but the image is loaded only for an
        // http or https URL.
        if (nativeImage != null && nativeImage.getUri() != null && !TextUtils.isEmpty(nativeImage.getUri().toString())) {
            if (iconLayout != null) iconLayout.setVisibility(View.VISIBLE);

            if (iconview != null && URLUtil.isNetworkUrl(nativeImage.getUri().toString())) {
                iconview.setVisibility(View.VISIBLE);
                AdImplViewHelper.loadIcon(iconview, nativeImage.getUri().toString());
            }
        } else {
            if (iconview != null) iconview.setVisibility(View.GONE);
            if (iconLayout != null) iconLayout.setVisibility(View.GONE);
        }

        // The static cover image stays hidden because a fresh MediaView replaces whatever the
        // cover layout held, so a recycled holder never keeps the previous ad's media.
        SimpleDraweeView coverView = adView.findViewById(R.id.coverimage);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout coverLayout = adView.findViewById(R.id.cover_layout);
        if (coverLayout != null) {
            coverLayout.setVisibility(View.VISIBLE);
            updateCoverLayout(wrapper, coverLayout);
            MediaView mediaView = new MediaView(adView.getContext());
            coverLayout.removeAllViews();
            coverLayout.addView(mediaView, params);
            adView.setMediaView(mediaView);
        }

        // The bottom bar hides only when all four views are GONE after initTextView and the icon
        // step; if the layout has no icon view, the bar always stays visible.
        if (headlineView.getVisibility() == View.GONE
                && bodyView.getVisibility() == View.GONE
                && (iconview != null && iconview.getVisibility() == View.GONE)
                && attsView.getVisibility() == View.GONE) {
            adView.findViewById(R.id.feed_ad_bottom).setVisibility(View.GONE);
        } else {
            adView.findViewById(R.id.feed_ad_bottom).setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * These are layout hooks called from the constructor; VungleIconImplViewHolder overrides
     * getUnifiedAdLayoutId.
     */
    protected int getCustomLayoutId() {
        return R.layout.ads_feed_vungle_custom_card;
    }

    protected int getUnifiedAdLayoutId() {
        return R.layout.ads_feed_vungle_unified_card;
    }
}
