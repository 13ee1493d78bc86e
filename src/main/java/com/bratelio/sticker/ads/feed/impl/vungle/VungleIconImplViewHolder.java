/*
 * Adapts the Vungle feed ad holder to icon-style feed types, picking one of three unified layouts
 * from the native style of mFeedType. For SMART_ICON only, it adds two steps to the parent's
 * binding. When no ad is present, resetAllView blanks the views to a placeholder background. When
 * a NativeAd is bound, the parent fills the views first and this class then removes those
 * placeholder backgrounds.
 */
package com.bratelio.sticker.ads.feed.impl.vungle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratetia.textsticker.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bratelio.sticker.ads.feed.impl.helper.FeedTypeEx;
import com.bratelio.sticker.ads.pojo.AdNativeStyle;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class VungleIconImplViewHolder extends VungleImplViewHolder {
    private static final String TAG = "VungleIconImplViewHolder";

    public VungleIconImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
    }

    /**
     * This runs from the parent constructor, before this class's constructor body, so it can rely
     * only on state the superclasses have set. ICON and SMART_ICON get their own cards, and any
     * other style falls back to the large icon card.
     */
    @Override
    protected int getUnifiedAdLayoutId() {
        if (FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.ICON)
            return R.layout.ads_feed_vungle_unified_icon_card;
        else if (FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.SMART_ICON) {
            return R.layout.ads_feed_vungle_unified_smart_icon_card;
        }

        return R.layout.ads_feed_vungle_unified_large_icon_card;
    }

    @Override
    protected void populateUnifiedNativeAdView(AdWrapper wrapper, NativeAdView nativeAdView) {
        super.populateUnifiedNativeAdView(wrapper, nativeAdView);
        // Styles other than SMART_ICON keep exactly what the parent set.
        if (!isSmartIcon()) return;

        // A recycled holder may still carry the look resetAllView gave it on an earlier empty
        // bind, so the cover image stays hidden, the ads_common_bg backgrounds are cleared and the
        // button gets its normal drawable back.
        if (nativeAdView.findViewById(R.id.coverimage) != null)
            nativeAdView.findViewById(R.id.coverimage).setVisibility(View.GONE);
        TextView bodyView = nativeAdView.findViewById(com.facebook.R.id.message);
        if (bodyView != null) {
            bodyView.setBackground(null);
        }
        TextView headlineView = nativeAdView.findViewById(com.facebook.R.id.title);
        if (headlineView != null) {
            headlineView.setBackground(null);
        }

        TextView attsView = nativeAdView.findViewById(R.id.btn_stereo);
        if (attsView != null) {
            attsView.setBackgroundResource(R.drawable.ads_feed_stero_button_bg);
        }
        FrameLayout coverLayout = nativeAdView.findViewById(R.id.cover_layout);
        if (coverLayout != null) {
            coverLayout.setBackground(null);
        }
    }

    @Override
    protected void updateEmptyAdView(NativeAdView nativeAdView, FrameLayout adContentView) {
        // bindAd calls this when the wrapper or its ad is null; the unified view's own visibility
        // is left as it was.
        if (!isSmartIcon()) return;

        resetAllView(nativeAdView);
        mCustomAdView.setVisibility(View.GONE);
    }

    /**
     * Each view gets ads_common_bg and empty text, and the cover layout also loses its children,
     * including the MediaView the parent added on the last bind.
     */
    private void resetAllView(NativeAdView nativeAdView) {
        TextView headlineView = nativeAdView.findViewById(com.facebook.R.id.title);
        if (headlineView != null) {
            headlineView.setBackgroundResource(R.color.ads_common_bg);
            headlineView.setCompoundDrawables(null, null, null, null);
            headlineView.setText("");
        }

        TextView bodyView = nativeAdView.findViewById(com.facebook.R.id.message);
        if (bodyView != null) {
            bodyView.setBackgroundResource(R.color.ads_common_bg);
            bodyView.setText("");
        }

        TextView attsView = nativeAdView.findViewById(R.id.btn_stereo);
        if (attsView != null) {
            attsView.setBackgroundResource(R.color.ads_common_bg);
            attsView.setText("");
        }

        FrameLayout coverLayout = nativeAdView.findViewById(R.id.cover_layout);
        if (coverLayout != null) {
            coverLayout.removeAllViews();
            coverLayout.setBackgroundResource(R.color.ads_common_bg);
        }
    }

    private boolean isSmartIcon() {
        return FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.SMART_ICON;
    }
}
