/*
 * Puts an already loaded Mintegral MBBannerView into a feed card. bindAd takes the banner out of
 * any earlier parent and calls updateAdViewLatout on the root. It then sizes the banner from the
 * BannerSize stored in the wrapper's MintegralAdInfo. Last, it rebuilds the content area with the
 * banner centred and a grey badge over its top-start corner.
 */
package com.bratelio.sticker.ads.feed.impl.mintegral;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrolin.common.utils.Utils;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.utils.ViewUtils;

public class MintegralBannerImplViewHolder extends BaseAdImplViewHolder {

    private FrameLayout mRootView;
    protected RelativeLayout mContentView;

    public MintegralBannerImplViewHolder(ViewGroup parent, String feedType) {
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
        // A null wrapper, or an ad that is not an MBBannerView, leaves the card as it was.
        if (adWrapper == null || !(adWrapper.getAd() instanceof MBBannerView)) {
            return;
        }
        // A View can have only one parent, and adding an attached banner throws
        // IllegalStateException. So its earlier container is emptied before the banner moves here.
        MBBannerView adView = (MBBannerView) adWrapper.getAd();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        updateAdViewLatout(adWrapper, mRootView);

        // The ad info must be a MintegralAdInfo. The banner's dp width and height each go through
        // Utils.dip2px: a size of W by H dp becomes dip2px(W) by dip2px(H), so the container fits
        // the banner exactly.
        BannerSize bannerSize = ((MintegralAdInfo)adWrapper.getAdInfo()).getAdSize();
        int width = Utils.dip2px(bannerSize.getWidth());
        int height = Utils.dip2px(bannerSize.getHeight());

        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(width, height);
        containerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The badge's ALIGN_START and ALIGN_TOP rules find the banner by this id within the same
        // RelativeLayout.
        adView.setId(R.id.ad_real_view);

        ImageView flagView = new ImageView(mContext);
        flagView.setImageResource(R.drawable.ads_badge_grey);
        RelativeLayout.LayoutParams flagParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flagParam.addRule(RelativeLayout.ALIGN_START, R.id.ad_real_view);
        flagParam.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_real_view);

        // Clearing the content area drops the previous ad and badge from a recycled card. The
        // banner is added before the badge so the badge draws on top of it.
        mContentView.removeAllViews();
        int padding = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_5);
        mContentView.setPadding(0, padding, 0, padding);
        mContentView.addView(adView, containerParam);
        mContentView.addView(flagView, flagParam);

    }

    @Override
    public void unbind() {
        super.unbind();
    }

}
