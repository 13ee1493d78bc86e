/*
 * Abstract base for one ad card in a feed. The constructor stores the feed type and the parent's
 * context, then asks the subclass to inflate its view. bindAd fills that view from an ad, and
 * unbind is an empty hook that subclasses may override.
 */
package com.bratelio.sticker.ads.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratelio.sticker.ads.pojo.AdWrapper;

public abstract class BaseAdImplViewHolder {
    protected View mItemView;
    protected Context mContext;
    protected String mFeedType;

    public BaseAdImplViewHolder(ViewGroup parent, String feedType) {
        mFeedType = feedType;
        mContext = parent.getContext();
        // inflateView runs inside this constructor, before subclass field initializers, so
        // mFeedType must be assigned first; the icon subclass reads it to choose its layout.
        mItemView = inflateView(parent);
    }

    public abstract View inflateView(ViewGroup parent);

    public abstract void bindAd(AdWrapper adWrapper);

    public void unbind() {
    }

    protected void updateCardBg(AdWrapper adWrapper, View adContentView) {
        FeedStyleUtils.updateCardBgStyle(adWrapper, adContentView);
    }

    protected void updateCoverLayout(AdWrapper adWrapper, View cover_layout) {
        FeedStyleUtils.updateCoverLayout(adWrapper, cover_layout);
    }

    protected void updateAdViewLatout(AdWrapper adWrapper, FrameLayout root) {
        adWrapper.getAdInfo().getType();
        mItemView.setBackgroundColor(Color.parseColor("#FAF9F9"));
    }

    public View getItemView() {
        return mItemView;
    }
}
