/*
 * Shows a native ad in a feed row. The row uses a compact icon card for the ICON native style and
 * a large icon card otherwise. Binding fills the shared parts through base-class helpers, then
 * lets subclasses lay out the ad through onLayoutAdView, and unbind calls onReleaseAdView. If
 * anything thrown during binding is caught, the row collapses to zero height, and the next bind of
 * a non-null ad restores the old height. getClickViewList returns the title, button and icon.
 */
package com.bratelio.sticker.ads.feed.impl;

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

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonAdIconImplViewHolder extends BaseAdImplViewHolder {
    private FrameLayout mRootView;
    protected SimpleDraweeView mIconView;
    protected FrameLayout mIconLayout;
    protected TextView mTitleView;
    protected TextView mBtnView;
    protected TextView mMsgView;
    protected FrameLayout mChioceLayout;
    private View mAdContentView;
    /**
     * True while the row is shrunk to zero height after a failed bind, and mOriginalHeight holds
     * the height to put back.
     */
    private boolean mCollapsed;
    private int mOriginalHeight;

    /**
     * mItemView is read right after the super call, so the base constructor must already have set
     * it; an id absent from the inflated layout leaves its field null.
     */
    protected BaseCommonAdIconImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = mItemView.findViewById(R.id.root);
        mIconView = mItemView.findViewById(R.id.icon);
        mIconLayout = mItemView.findViewById(R.id.icon_layout);
        mTitleView = mItemView.findViewById(R.id.title);
        mBtnView = mItemView.findViewById(R.id.btn_stereo);
        mMsgView = mItemView.findViewById(R.id.message);
        mChioceLayout = mItemView.findViewById(R.id.choice);
        mAdContentView = mItemView.findViewById(R.id.ad_content);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the ICON style gets the compact card; every other style falls through to the large
        // icon card.
        if (FeedTypeEx.getNativeStyle(mFeedType) == AdNativeStyle.ICON) {
            return inflater.inflate(R.layout.ads_feed_icon_card, parent, false);
        } else {
            return inflater.inflate(R.layout.ads_feed_large_icon_card, parent, false);
        }
    }

    @Override
    public void bindAd(AdWrapper adWrapper) {
        if (adWrapper == null || adWrapper.getAd() == null) {
            return;
        }
        try {
            // Undo a collapse left by an earlier failed bind before rebinding, so a recycled row
            // gets its height back.
            if (mCollapsed) {
                ViewGroup.LayoutParams restoreParams = mItemView.getLayoutParams();
                restoreParams.height = mOriginalHeight;
                mItemView.setLayoutParams(restoreParams);
                mCollapsed = false;
            }
            updateAdViewLatout(adWrapper, mRootView);
            updateCardBg(adWrapper, mAdContentView);
            onLayoutAdView(adWrapper);
        } catch (Throwable e) {
            ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
            // Save the height only on the first failure: if a row of height 120 fails, 120 is
            // saved and 0 is set, and a second failure keeps 120 rather than saving 0.
            if (!mCollapsed) {
                mOriginalHeight = layoutParams.height;
                mCollapsed = true;
            }
            layoutParams.height = 0;
            mItemView.setLayoutParams(layoutParams);
        }
    }

    protected abstract void onLayoutAdView(AdWrapper adWrapper);

    protected abstract void onReleaseAdView();

    @Override
    public void unbind() {
        super.unbind();
        onReleaseAdView();
    }

    public List<View> getClickViewList() {
        List<View> viewList = new ArrayList<>();
        viewList.add(mTitleView);
        viewList.add(mBtnView);
        viewList.add(mIconView);
        return viewList;
    }
}
