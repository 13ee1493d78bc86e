/*
 * Shows a Vungle BannerAd inside a feed card. The root and content views are looked up from
 * mItemView in the constructor. bindAd takes the banner's own view, sizes it from the ad info's dp
 * dimensions and centers it in the content RelativeLayout. A grey ad badge is pinned to the
 * banner's top-start corner.
 */
package com.bratelio.sticker.ads.feed.impl.vungle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrolin.common.utils.Utils;
import com.dratetia.textsticker.R;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAdSize;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdInfo;
import com.bratelio.sticker.utils.ViewUtils;

public class VungleBannerImplViewHolder extends BaseAdImplViewHolder {
    private FrameLayout mRootView;
    protected RelativeLayout mContentView;

    public VungleBannerImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = mItemView.findViewById(R.id.root);
        mContentView = mItemView.findViewById(R.id.content_view);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_common_banner_card, parent, false);
    }

    @Override
    public void bindAd(AdWrapper wrapper) {
        // A null wrapper, or one whose ad is not a BannerAd, leaves the card exactly as it was, so
        // earlier content stays visible.
        if (wrapper != null && wrapper.getAd() instanceof BannerAd) {
            RelativeLayout mAdView = ((BannerAd) wrapper.getAd()).getBannerView();

            // A view can have only one parent, so a banner still attached elsewhere, such as in
            // another card, has its old container emptied before it is added here; that empties
            // every child of that container, not just the banner.
            if (mAdView.getParent() != null) {
                ((ViewGroup) mAdView.getParent()).removeAllViews();
            }

            updateAdViewLatout(wrapper, mRootView);

            // The cast requires that a banner wrapper carries VungleAdInfo, otherwise a
            // ClassCastException escapes bindAd. Its size is in dp and is turned into pixels for
            // the layout params.
            BannerAdSize bannerAdSize = ((VungleAdInfo) wrapper.getAdInfo()).getAdSize();
            int width = Utils.dip2px(bannerAdSize.getWidth());
            int height = Utils.dip2px(bannerAdSize.getHeight());

            RelativeLayout.LayoutParams waterMaskRp = new RelativeLayout.LayoutParams(width, height);
            waterMaskRp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The badge's ALIGN_START and ALIGN_TOP rules refer to the banner through this id, so
            // it must be set before both views are added.
            mAdView.setId(R.id.ad_real_view);
            ImageView adqs = new ImageView(mContext);
            adqs.setImageResource(R.drawable.ads_badge_grey);
            RelativeLayout.LayoutParams waterMarkRp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Ad badge sits on the top-start corner of the banner
            waterMarkRp.addRule(RelativeLayout.ALIGN_START, R.id.ad_real_view);
            waterMarkRp.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_real_view);

            // Clearing first keeps repeated binds from stacking banners and badges, and adding the
            // banner before the badge draws the badge on top of it.
            mContentView.removeAllViews();
            int padding = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_5);
            mContentView.setPadding(0, padding, 0, padding);
            mContentView.addView(mAdView, waterMaskRp);
            mContentView.addView(adqs, waterMarkRp);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
