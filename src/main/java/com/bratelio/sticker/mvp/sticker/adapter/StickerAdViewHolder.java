/*
 * Renders a feed ad into the row's ad_parent container. render builds an implementation holder
 * chosen by the hash of the ad's render type, binds the wrapper to it, and appends its view on a
 * later UI pass. The stored AdInfo hash lets a rebind with the same AdInfo return without clearing
 * or rebuilding the container.
 */
package com.bratelio.sticker.mvp.sticker.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class StickerAdViewHolder extends StickerBaseViewHolder {
    private static final String TAG = "StickerAdViewHolder";
    private ViewGroup mAdParent;

    // hash of the AdInfo currently shown, used to skip re-rendering the same ad
    private int mLastAdId;

    public StickerAdViewHolder(View itemView) {
        super(itemView);
        mAdParent = itemView.findViewById(R.id.ad_parent);
    }

    private boolean isLastAd(AdWrapper adWrapper) {
        return adWrapper != null && adWrapper.getAdInfo() != null && adWrapper.getAdInfo().hashCode() == mLastAdId;
    }

    private void storeLastAd(AdWrapper adWrapper) {
        if (adWrapper == null || adWrapper.getAdInfo() == null) {
            return;
        }
        mLastAdId = adWrapper.getAdInfo().hashCode();
    }

    public void render(AdWrapper adWrapper) {
        // A null wrapper leaves the current content in place, and a wrapper whose AdInfo hash
        // equals the stored one counts as already shown.
        if (adWrapper == null || isLastAd(adWrapper)) {
            return;
        }
        mAdParent.removeAllViews();
        // Reset before the early returns so that an AdInfo-less ad or an unsupported style leaves
        // the container empty and lets the next bind render again.
        mLastAdId = 0;
        AdInfo adInfo = adWrapper.getAdInfo();
        if (adInfo == null) {
            return;
        }
        int styleHash = adInfo.getRenderType().hashCode();
        BaseAdImplViewHolder holder = AdImplViewHelper.createAdImplViewHolder(mAdParent, styleHash);
        // No holder for this style means the container stays empty and no hash is stored.
        if (holder == null) {
            return;
        }
        holder.bindAd(adWrapper);
        // The ad view is attached on a later UI pass. The hash is recorded before that attach.
        storeLastAd(adWrapper);
        mAdParent.post(() -> {
            mAdParent.addView(holder.getItemView());
        });
    }
}
