/*
 * Binds a native ad into a common feed card with an icon, title, message, button and cover image.
 * It fills the shared parts through base-class helpers and hands ad-specific layout to subclasses
 * through onLayoutAdView, with onReleaseAdView called on unbind. After layout, it hides the title
 * row and the bottom bar when every view they check is GONE. A failure while binding or releasing
 * collapses the row to zero height; mHidden and mHiddenHeight keep the old height so the next bind
 * of a non-null ad puts it back.
 */
package com.bratelio.sticker.ads.feed.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.widget.CircleImageView;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonAdImplViewHolder extends BaseAdImplViewHolder {
    private FrameLayout mRootView;
    protected CircleImageView mIconView;
    protected FrameLayout mIconLayout;
    protected TextView mTitleView;
    protected TextView mBtnView;
    protected TextView mMsgView;
    protected SimpleDraweeView mCoverImageView;
    protected RectFrameLayout mRectFrameLayout;
    protected FrameLayout mCoverLayout;
    protected FrameLayout mChioceLayout;
    private RelativeLayout mTitleLayout;
    private View mAdContentView;
    private RelativeLayout mBottomLayout;
    private boolean mHidden;
    /**
     * Height saved when the row was first hidden; it only matters while mHidden is true.
     */
    private int mHiddenHeight;

    protected BaseCommonAdImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = mItemView.findViewById(R.id.root);
        mIconView = mItemView.findViewById(R.id.icon);
        mIconLayout = mItemView.findViewById(R.id.icon_layout);
        mTitleView = mItemView.findViewById(R.id.title);
        mBtnView = mItemView.findViewById(R.id.btn_stereo);
        mMsgView = mItemView.findViewById(R.id.message);
        mCoverImageView = mItemView.findViewById(R.id.coverimage);
        mRectFrameLayout = mItemView.findViewById(R.id.rect_frame_layout);
        mCoverLayout = mItemView.findViewById(R.id.cover_layout);
        mChioceLayout = mItemView.findViewById(R.id.choice);
        mTitleLayout = mItemView.findViewById(R.id.title_view);
        mAdContentView = mItemView.findViewById(R.id.ad_content);
        mBottomLayout = mItemView.findViewById(R.id.feed_ad_bottom);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.ads_feed_common_card, parent, false);
    }

    /**
     * Hides the bottom bar when the title, icon, button and message are all GONE, so a card with
     * none of them leaves no empty strip. It reads visibilities set by onLayoutAdView, so it must
     * run after that call.
     */
    private void checkBottomLayoutVisible() {
        if (mTitleView.getVisibility() == View.GONE && mIconView.getVisibility() == View.GONE && mBtnView.getVisibility() == View.GONE
                && mMsgView.getVisibility() == View.GONE) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same check for the title row, but without the message view.
     */
    private void checkTitleLayoutVisible() {
        if (mTitleView.getVisibility() == View.GONE && mIconView.getVisibility() == View.GONE && mBtnView.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collapses the row to zero height. The previous height is kept and set back on the next
     * bind of a valid ad.
     */
    private void doHideViewHolder(Throwable throwable, AdWrapper adWrapper) {
        ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
        if (!mHidden) {
            mHiddenHeight = layoutParams.height;
            mHidden = true;
        }
        layoutParams.height = 0;
        mItemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindAd(AdWrapper adWrapper) {
        if (adWrapper == null || adWrapper.getAd() == null) {
            return;
        }
        // The restore runs before the try, so if this bind then fails, doHideViewHolder sees
        // mHidden false and saves the just-restored height again rather than 0.
        if (mHidden) {
            ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
            layoutParams.height = mHiddenHeight;
            mItemView.setLayoutParams(layoutParams);
            mHidden = false;
        }
        try {
            // Order matters: the two visibility checks read views that onLayoutAdView may have
            // shown or hidden, so they must come after it.
            updateAdViewLatout(adWrapper, mRootView);
            updateCardBg(adWrapper, mAdContentView);
            updateAdViewLatout(adWrapper, mCoverLayout);
            onLayoutAdView(adWrapper);
            checkTitleLayoutVisible();
            checkBottomLayoutVisible();
        } catch (Throwable e) {
            doHideViewHolder(e, adWrapper);
        }
    }

    protected abstract void onLayoutAdView(AdWrapper adWrapper);

    protected abstract void onReleaseAdView();

    @Override
    public void unbind() {
        super.unbind();
        // An Exception thrown by subclass release code collapses the row instead of leaving
        // unbind; Errors are not caught here.
        try {
            onReleaseAdView();
        } catch (Exception e) {
            doHideViewHolder(e, null);
        }
    }

    /**
     * Unlike the icon card holder, this list also includes the cover image among the returned
     * click targets.
     */
    public List<View> getClickViewList() {
        List<View> viewList = new ArrayList<>();
        viewList.add(mTitleView);
        viewList.add(mBtnView);
        viewList.add(mCoverImageView);
        viewList.add(mIconView);
        return viewList;
    }
}
