/*
 * Base for feed ad rows that show an icon-style card: it looks up the card's views, inflates a
 * compact or large icon layout by the feed's native style, and hands filling and releasing the ad
 * to subclasses through onLayoutAdView and onReleaseAdView. bindAd sizes the root and card
 * background first. If any step throws, the row is collapsed to zero height, and mHidden and
 * mHiddenHeight carry the old height to the next bind.
 */
package com.bratelio.sticker.ads.feed.impl.pangle.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.FeedTypeEx;
import com.bratelio.sticker.ads.pojo.AdNativeStyle;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public abstract class BaseCommonAdIconImplViewHolder extends BaseAdImplViewHolder {

    /**
     * Field initializers run after the superclass constructor returns, so these lookups search
     * whatever item view that constructor assigned to mItemView.
     */
    protected FrameLayout mRootView = mItemView.findViewById(R.id.root);
    protected SimpleDraweeView mIconView = mItemView.findViewById(R.id.icon);

    protected FrameLayout mIconLayout = mItemView.findViewById(R.id.icon_layout);

    protected TextView mTitleView = mItemView.findViewById(R.id.title);
    protected TextView mBtnView = mItemView.findViewById(R.id.btn_stereo);

    protected TextView mMsgView = mItemView.findViewById(R.id.message);

    protected FrameLayout mChioceLayout = mItemView.findViewById(R.id.choice);
    protected View mAdContentView = mItemView.findViewById(R.id.ad_content);
    private boolean mHidden;
    /**
     * Height the row had before it was collapsed; only read while mHidden is true.
     */
    private int mHiddenHeight;

    protected BaseCommonAdIconImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
    }

    @Override
    public void bindAd(final AdWrapper wrapper) {
        if(wrapper == null || wrapper.getAd() == null) return;
        // Restore before trying the new ad so a row collapsed by an earlier failed bind gets its
        // height back; if this bind fails too, the catch collapses it again.
        if (mHidden) {
            ViewGroup.LayoutParams params = mItemView.getLayoutParams();
            params.height = mHiddenHeight;
            mItemView.setLayoutParams(params);
            mHidden = false;
        }
        try {
            updateAdViewLatout(wrapper, mRootView);
            updateCardBg(wrapper, mAdContentView);
            onLayoutAdView(wrapper);
        } catch (Throwable throwable) {
            // Any throw from the layout steps collapses the row to height 0 instead of leaving a
            // half-built card visible, saving the current height for the next bind.
            ViewGroup.LayoutParams params = mItemView.getLayoutParams();
            if (!mHidden) {
                mHiddenHeight = params.height;
                mHidden = true;
            }
            params.height = 0;
            mItemView.setLayoutParams(params);
        }
    }

    @Override
    public View inflateView(ViewGroup parent) {
        // ICON style gets the compact card; every other style, including a null result, gets the
        // large icon card.
        if(FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.ICON) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_icon_card, parent, false);
        }else{
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_large_icon_card, parent, false);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // The subclass releases its ad views after the base unbind has run.
        onReleaseAdView();
    }

    protected abstract void onLayoutAdView(final AdWrapper wrapper);
    protected abstract void onReleaseAdView();

}
