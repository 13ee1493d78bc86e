/*
 * Hosts one feed ad inside ad_parent, using a renderer holder chosen by the ad's render type. It
 * stores the hash of the rendered AdInfo so that rebinding with the same ad does nothing, except
 * for Vungle wrappers, which are always rebuilt.
 */
package com.bratelio.sticker.moudle.packs.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.helper.AdImplViewHelper;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdWrapper;

public class PackAdItemViewHolder extends PackBaseItemViewHolder {

    private static final String TAG = "PackAdItemViewHolder";
    private ViewGroup mAdParent;

    /**
     * hashCode of the AdInfo last rendered successfully, or 0 after a reset. Two distinct AdInfos
     * with equal hashes count as the same ad.
     */
    private int mLastAdId;

    public PackAdItemViewHolder(@NonNull View itemView) {
        super(itemView);
        mAdParent = itemView.findViewById(R.id.ad_parent);
    }

    private boolean isLastAd(AdWrapper adWrapper) {
        return adWrapper != null && adWrapper.getAdInfo() != null && adWrapper.getAdInfo().hashCode() == mLastAdId;
    }

    private void storeLastAd(AdWrapper adWrapper) {
        if (adWrapper != null && adWrapper.getAdInfo() != null) {
            mLastAdId = adWrapper.getAdInfo().hashCode();
        }
    }

    public void render(AdWrapper adWrapper) {
        // Vungle ads are always re-rendered; others only when the ad changed
        if (!(adWrapper instanceof VungleAdWrapper)) {
            // A null wrapper is never a VungleAdWrapper, so null always returns here, leaving the
            // current ad in place.
            if (adWrapper == null || isLastAd(adWrapper)) {
                return;
            }
        }
        mAdParent.removeAllViews();
        // Reset before the steps that can bail out, so a failed render is never mistaken for the
        // current ad.
        mLastAdId = 0;
        AdInfo adInfo = adWrapper.getAdInfo();
        if (adInfo == null) {
            return;
        }
        // The render type's hashCode selects the renderer. If none matches, the slot is left
        // empty.
        BaseAdImplViewHolder vh = AdImplViewHelper.createAdImplViewHolder(mAdParent, adInfo.getRenderType().hashCode());
        if (vh == null) {
            return;
        }
        vh.bindAd(adWrapper);
        mAdParent.addView(vh.getItemView());
        storeLastAd(adWrapper);
    }
}
