/*
 * Renders a feed ad into the ad_parent container of a pack-detail list row, and skips the rebuild
 * when the same ad is bound again. render compares the AdInfo hash with the one stored by the last
 * successful render. For a new ad it clears the container, asks AdImplViewHelper for an
 * implementation holder keyed by the render type's hash, binds the wrapper and adds the holder's
 * view.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.moudle.packs.viewholder.PackBaseItemViewHolder;

public class PackDetail2AdapterAdViewHolder extends PackBaseItemViewHolder {
    private ViewGroup mAdParent;
    private int mLastAdId;
    private static final String TAG = "PackAdItemViewHolder";

    public PackDetail2AdapterAdViewHolder(@NonNull View itemView) {
        super(itemView);
        mAdParent = itemView.findViewById(R.id.ad_parent);
    }

    private boolean isLastAd(AdWrapper adWrapper) {
        if(adWrapper!= null && adWrapper.getAdInfo()!=null) {
            // Sameness is judged by AdInfo.hashCode, not by reference.
            return adWrapper.getAdInfo().hashCode() == mLastAdId;
        }
        return false;
    }

    private void storeLastAd(AdWrapper adWrapper) {
        if(adWrapper!= null && adWrapper.getAdInfo()!=null) {
            mLastAdId = adWrapper.getAdInfo().hashCode();
        }
    }

    public void render(AdWrapper adWrapper) {
        if (adWrapper == null || isLastAd(adWrapper)) {
            return;
        }
        mAdParent.removeAllViews();
        // The id is reset before the early returns, so after a failed render no stale id remains
        // and rebinding the previous ad rebuilds it.
        mLastAdId = 0;
        final AdInfo adInfo = adWrapper.getAdInfo();
        if (adInfo == null) {
            return;
        }
        BaseAdImplViewHolder baseAdImplViewHolder =
                AdImplViewHelper.createAdImplViewHolder(mAdParent, adInfo.getRenderType().hashCode());
        if (baseAdImplViewHolder == null) {
            return;
        }
        baseAdImplViewHolder.bindAd(adWrapper);
        mAdParent.addView(baseAdImplViewHolder.getItemView());

        // update status
        storeLastAd(adWrapper);
    }
}
