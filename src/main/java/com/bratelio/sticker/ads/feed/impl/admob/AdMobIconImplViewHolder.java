/*
 * Shows a native ad from the Google Mobile Ads SDK in one of three icon-style card layouts, chosen
 * by the native style that FeedTypeEx gives for the feed type. The base holder inflates the layout
 * that getUnifiedAdLayoutId returns, then calls populateUnifiedNativeAdView for each ad and
 * updateEmptyAdView when there is no ad. Only the smart icon style adds its own work. On an empty
 * bind it blanks the card into placeholders, and on a real bind it removes them again.
 */
package com.bratelio.sticker.ads.feed.impl.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bratelio.sticker.ads.feed.impl.helper.FeedTypeEx;
import com.bratelio.sticker.ads.pojo.AdNativeStyle;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class AdMobIconImplViewHolder extends AdMobImplViewHolder {
    private static final String TAG = "AD.Feed.AdMobIconImplViewHolder";
    /**
     * The base constructor calls getUnifiedAdLayoutId, so the layout is chosen during the super
     * call, before this constructor's body runs.
     */
    public AdMobIconImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
    }

    /**
     * ICON and SMART_ICON each get their own card; any other style falls through to the large icon
     * card.
     */
    @Override
    protected int getUnifiedAdLayoutId() {
        if (FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.ICON) {
            return com.dratetia.textsticker.R.layout.ads_feed_admob_unified_icon_card;
        } else if (FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.SMART_ICON) {
            return com.dratetia.textsticker.R.layout.ads_feed_admob_unified_smart_icon_card;
        } else {
            return com.dratetia.textsticker.R.layout.ads_feed_admob_unified_large_icon_card;
        }
    }

    /**
     * The base fills and registers the ad first; for a smart icon card the backgrounds from an
     * earlier empty bind are then cleared.
     */
    @Override
    protected void populateUnifiedNativeAdView(AdWrapper wrapper, NativeAdView adView) {
        super.populateUnifiedNativeAdView(wrapper, adView);

        if (!isSmartIcon()) {
            return;
        }

        if (adView.findViewById(com.dratetia.textsticker.R.id.coverimage) != null) {
            adView.findViewById(com.dratetia.textsticker.R.id.coverimage).setVisibility(View.GONE);
        }

        TextView messageView = adView.findViewById(R.id.message);
        if (messageView != null) {
            // These background changes undo the placeholder colours that resetAllView gives
            // title, message, button and cover on an empty smart icon card.
            messageView.setBackground(null);
        }
        TextView titleView = adView.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setBackground(null);
        }

        // The button gets its drawable back rather than a null background, because resetAllView
        // replaced that drawable with a flat colour.
        TextView btnView = ((TextView) adView.findViewById(com.dratetia.textsticker.R.id.btn_stereo));
        if (btnView != null) {
            btnView.setBackgroundResource(com.dratetia.textsticker.R.drawable.ads_feed_stero_button_bg);
        }
        FrameLayout coverLayout = (FrameLayout) adView.findViewById(com.dratetia.textsticker.R.id.cover_layout);
        if (coverLayout != null) {
            coverLayout.setBackground(null);
        }
    }

    /**
     * Non-smart styles return at once and leave whatever the card last showed. Smart icon cards
     * are blanked and the custom card is hidden.
     */
    @Override
    protected void updateEmptyAdView(NativeAdView admobUnifiVideo, FrameLayout fbBanner) {
        if (!isSmartIcon()) {
            return;
        }

        resetAllView(admobUnifiVideo);
        mCustomAdView.setVisibility(View.GONE);
    }

    /**
     * Clears the title text and its compound drawables, the body text and the button text, and
     * gives each the common background colour, so an empty card keeps its shape.
     */
    private void resetAllView(NativeAdView adView) {
        TextView headTextView = adView.findViewById(R.id.title);
        if (headTextView != null ) {
            headTextView.setBackgroundResource(com.dratetia.textsticker.R.color.ads_common_bg);
            headTextView.setCompoundDrawables(null,null, null,null);
            headTextView.setText("");
        }

        TextView bodyView = adView.findViewById(R.id.message);
        if (bodyView != null) {
            bodyView.setBackgroundResource(com.dratetia.textsticker.R.color.ads_common_bg);
            bodyView.setText("");
        }

        TextView actionButton = adView.findViewById(com.dratetia.textsticker.R.id.btn_stereo);
        if ( actionButton != null) {
            actionButton.setBackgroundResource(com.dratetia.textsticker.R.color.ads_common_bg);
            actionButton.setText("");
        }

        FrameLayout coverLayout = (FrameLayout) adView.findViewById(com.dratetia.textsticker.R.id.cover_layout);
        if (coverLayout != null) {
            // Dropping the children removes the MediaView that the last populate inserted; the
            // next populate adds a new one.
            coverLayout.removeAllViews();
            coverLayout.setBackgroundResource(com.dratetia.textsticker.R.color.ads_common_bg);
        }
    }

    /**
     * Read from mFeedType on every call, so each check follows the holder's current feed type.
     */
    private boolean isSmartIcon() {
        return FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.SMART_ICON;
    }
}
