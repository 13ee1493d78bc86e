/*
 * Shows an AppLovin MAX native ad inside a feed row. bindAd first restores a row that an earlier
 * failure collapsed, then builds a MaxNativeAdView from a template chosen by the feed's native
 * style and places it in the root container. It then renders the ad and reports an impression. Any
 * exception during this work collapses the row to zero height and keeps the previous height, so
 * the next successful bind can restore it.
 */
package com.bratelio.sticker.ads.feed.impl.max;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.FeedTypeEx;
import com.bratelio.sticker.ads.pojo.AdNativeStyle;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxNativeAdResult;

public class MaxIconImplViewHolder extends BaseAdImplViewHolder {

    private static final String TAG = "MaxIconImplViewHolder";

    protected FrameLayout mRootView;
    /**
     * True while the row is collapsed after a failed bind. mHiddenHeight is recorded only when
     * this flips from false, so a second failure cannot overwrite the saved height with 0.
     */
    private boolean mHidden;
    private int mHiddenHeight;

    public MaxIconImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = mItemView.findViewById(R.id.root);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_container, parent, false);
    }

    @Override
    public void bindAd(AdWrapper adWrapper) {
        // A missing wrapper or ad returns at once, so a row that is currently collapsed stays
        // collapsed.
        if (adWrapper == null || adWrapper.getAd() == null) {
            return;
        }
        // A recycled holder that failed before must get its old height back before it renders new
        // content.
        if (mHidden) {
            ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
            layoutParams.height = mHiddenHeight;
            mItemView.setLayoutParams(layoutParams);
            mHidden = false;
        }
        try {
            updateAdViewLatout(adWrapper, mRootView);
            onLayoutAdView(adWrapper);
        } catch (Throwable e) {
            ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
            if (!mHidden) {
                mHiddenHeight = layoutParams.height;
                mHidden = true;
            }
            layoutParams.height = 0;
            mItemView.setLayoutParams(layoutParams);
        }
    }

    protected void onLayoutAdView(AdWrapper adWrapper) {
        // A result that is not from MAX, or one without a loader or ad, returns without rendering
        // or an impression. The container then keeps whatever it showed before.
        if (!(adWrapper.getAd() instanceof MaxNativeAdResult)) {
            return;
        }
        MaxNativeAdResult maxNativeAdResult = (MaxNativeAdResult) adWrapper.getAd();
        MaxNativeAdLoader nativeAdLoader = maxNativeAdResult.getNativeAdLoader();
        MaxAd maxAd = maxNativeAdResult.getMaxAd();
        if (nativeAdLoader == null || maxAd == null) {
            return;
        }

        MaxNativeAdView maxNativeAdView = createNativeAdView(mItemView.getContext(), getTemplateView());
        // The holder is reused across binds, so the old ad view is cleared to keep ads from
        // stacking.
        mRootView.removeAllViews();
        mRootView.addView(maxNativeAdView);
        nativeAdLoader.render(maxNativeAdView, maxAd);
        // This runs only after render, and again on each bind that reaches it, including rebinds
        // of the same wrapper.
        AdManager.getInstance().fireAdImpression(adWrapper);
    }

    private MaxNativeAdView createNativeAdView(Context context, View templateView) {

        // Each id is registered only when the template has that view, so the smaller templates
        // still bind without missing slots.
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(templateView);

        TextView titleTextView = templateView.findViewById(com.facebook.R.id.title);
        if (titleTextView != null) {
            builder.setTitleTextViewId(com.facebook.R.id.title);
        }

        TextView bodyTextView = templateView.findViewById(com.facebook.R.id.message);
        if (bodyTextView != null) {
            builder.setBodyTextViewId(com.facebook.R.id.message);
        }

        ImageView iconImageView = templateView.findViewById(com.facebook.R.id.icon);
        if (iconImageView != null) {
            builder.setIconImageViewId(com.facebook.R.id.icon);
        }

        FrameLayout mediaView = templateView.findViewById(R.id.cover_layout);
        if (mediaView != null) {
            builder.setMediaContentViewGroupId(R.id.cover_layout);
        }

        Button callToActionButton = templateView.findViewById(R.id.btn_stereo);
        if (callToActionButton != null) {
            builder.setCallToActionButtonId(R.id.btn_stereo);
        }
        return new MaxNativeAdView(builder.build(), context);
    }

    private View getTemplateView() {
        // Any style other than the three handled cases keeps the default icon layout.
        AdNativeStyle style = FeedTypeEx.getNativeStyle(mFeedType);
        int viewId = R.layout.ads_feed_max_icon_view;
        switch (style) {
            case SMART_ICON: {
                viewId = R.layout.ads_feed_max_smart_icon_view;
                break;
            }
            case LARGE_ICON: {
                viewId = R.layout.ads_feed_max_large_icon_view;
                break;
            }
            case POSTER: {
                viewId = R.layout.ads_feed_max_poster_view;
                break;
            }
        }
        // The template is inflated without a parent, so a new template is built on every bind and
        // its root layout attributes are not applied.
        return LayoutInflater.from(mItemView.getContext()).inflate(viewId, null);
    }
}
