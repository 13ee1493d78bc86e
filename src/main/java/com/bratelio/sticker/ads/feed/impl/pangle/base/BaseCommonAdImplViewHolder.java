/*
 * Base for feed ad rows on the common card, which holds an icon, title, call-to-action button,
 * message and cover image. The instance initializer looks up all card views once. bindAd resizes
 * the root, card background and cover area, lets the subclass fill them in onLayoutAdView, then
 * hides the title row and bottom block when all their child views were set GONE. A throw during
 * binding, or an exception from onReleaseAdView on unbind, collapses the row to zero height
 * through doHideViewHolder, and the next bindAd with a non-null ad restores the saved height
 * before trying again.
 */
package com.bratelio.sticker.ads.feed.impl.pangle.base;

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
    protected FrameLayout mRootView;
    private boolean mHidden;
    private int mHiddenHeight;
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

    protected View mAdContentView;
    private RelativeLayout mBottomLayout;

    {
        // Instance initializers run after the superclass constructor, so these lookups search
        // whatever item view that constructor assigned to mItemView.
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

    protected BaseCommonAdImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
    }

    protected abstract void onLayoutAdView(final AdWrapper wrapper);

    protected abstract void onReleaseAdView();

    /**
     * The bottom block is hidden only when title, icon, button and message are all GONE; a view
     * that is merely INVISIBLE still counts, so the block keeps its space.
     */
    private void checkBottomLayoutVisible(){
        if(mTitleView.getVisibility() == View.GONE &&
                mIconView.getVisibility() == View.GONE &&
                mBtnView.getVisibility() == View.GONE &&
                mMsgView.getVisibility() == View.GONE) {
            mBottomLayout.setVisibility(View.GONE);
        }else{
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule without the message: a card that shows only a message keeps its bottom block but
     * loses the title row.
     */
    private void checkTitleLayoutVisible() {
        if(mTitleView.getVisibility() == View.GONE &&
                mIconView.getVisibility() == View.GONE &&
                mBtnView.getVisibility() == View.GONE) {
            mTitleLayout.setVisibility(View.GONE);
        }else{
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new list on each call, always in the order title, button, cover image, icon.
     */
    public List<View> getClickViewList() {
        List<View> list = new ArrayList<>();
        list.add(mTitleView);
        list.add(mBtnView);
        list.add(mCoverImageView);
        list.add(mIconView);
        return list;
    }

    /**
     * The height is saved only when the row is not already hidden, so a failed bind followed by a
     * failed release keeps the original height instead of 0. With a 300 px row, the first call
     * saves 300, and both calls leave the height at 0.
     */
    private void doHideViewHolder(Throwable throwable, final AdWrapper wrapper) {
        ViewGroup.LayoutParams params = mItemView.getLayoutParams();
        if (!mHidden) {
            mHiddenHeight = params.height;
            mHidden = true;
        }
        params.height = 0;
        mItemView.setLayoutParams(params);
    }

    @Override
    public void bindAd(final AdWrapper wrapper) {
        if(wrapper == null || wrapper.getAd() == null) return;
        // Undo a collapse from an earlier failure before laying out the new ad.
        if (mHidden) {
            ViewGroup.LayoutParams params = mItemView.getLayoutParams();
            params.height = mHiddenHeight;
            mItemView.setLayoutParams(params);
            mHidden = false;
        }
        try {
            updateAdViewLatout(wrapper, mRootView);
            updateCardBg(wrapper, mAdContentView);
            // The cover area is sized with the same helper as the root, after the card background.
            updateAdViewLatout(wrapper, mCoverLayout);
            onLayoutAdView(wrapper);
            // These checks must follow onLayoutAdView, because they read the GONE states the
            // subclass has just set.
            checkTitleLayoutVisible();
            checkBottomLayoutVisible();
        } catch (Throwable throwable) {
            doHideViewHolder(throwable, wrapper);
        }
    }

    @Override
    public View inflateView(ViewGroup parent) {
        // One layout is used for every native style, unlike the icon holder.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_common_card, parent, false);
    }

    @Override
    public void unbind() {
        super.unbind();
        try {
            onReleaseAdView();
        }catch (Exception e){
            doHideViewHolder(e, null);
        }
    }
}
