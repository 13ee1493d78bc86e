/*
 * Places an AdMob banner into a feed card. bindAd detaches the banner from any earlier parent and
 * sizes it from its own AdSize. It centers the banner horizontally in the content layout and
 * overlays a grey ad badge on the banner's top-start corner. The card layout comes from
 * inflateView, and the constructor looks up the root and content views once.
 */
package com.bratelio.sticker.ads.feed.impl.admob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.ViewUtils;

public class AdMobBannerImplViewHolder extends BaseAdImplViewHolder {
    private FrameLayout mRootView;
    protected RelativeLayout mContentView;

    public AdMobBannerImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = (FrameLayout) this.mItemView.findViewById(R.id.root);
        mContentView = (RelativeLayout) this.mItemView.findViewById(R.id.content_view);
    }

    @Override
    public void bindAd(AdWrapper wrapper) {
        // Anything other than an AdView is ignored, so the card keeps whatever it showed before.
        if (wrapper == null || !(wrapper.getAd() instanceof AdView)) {
            return;
        }

        AdView adView = (AdView) wrapper.getAd();

        // Need to remove before adding otherwise it can happen that the banner is
        // added to two views, resulting in the "already a child" exception
        if (adView.getParent() != null) {
            ((ViewGroup)adView.getParent()).removeAllViews();
        }

        updateAdViewLatout(wrapper, mRootView);
        AdSize adSize = adView.getAdSize();
        // AdSize reports its size in dp, so both sides are converted to pixels before building the
        // layout params.
        int width = Utils.dip2px(adSize.getWidth());
        int height = Utils.dip2px(adSize.getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The id lets the badge's ALIGN_START and ALIGN_TOP rules point at the banner, since both
        // sit in the same RelativeLayout.
        adView.setId(R.id.ad_real_view);

        ImageView adTag = new ImageView(mContext);
        adTag.setImageResource(R.drawable.ads_badge_grey);

        RelativeLayout.LayoutParams adTagLayoutPrams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adTagLayoutPrams.addRule(RelativeLayout.ALIGN_START,R.id.ad_real_view);
        adTagLayoutPrams.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_real_view);
        // Clearing first stops a reused holder from piling up banners and badges from earlier
        // binds.
        mContentView.removeAllViews();
        int px = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_5);
        mContentView.setPadding(0,px,0,px);
        mContentView.addView(adView, layoutParams);
        mContentView.addView(adTag, adTagLayoutPrams);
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
