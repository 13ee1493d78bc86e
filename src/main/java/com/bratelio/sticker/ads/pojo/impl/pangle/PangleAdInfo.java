/*
 * Adapts the shared ad description for Pangle. toString joins pid, ad id and weight with colons.
 */
package com.bratelio.sticker.ads.pojo.impl.pangle;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.bratelio.sticker.ads.pojo.AdInfo;

public class PangleAdInfo extends AdInfo {
    public PangleAdInfo(AdInfo adInfo) {
        super(adInfo);
    }

    @NonNull
    @Override
    public String toString() {
        return getPid() + ":" + getAdId() + ":" + getWeight();
    }

    /**
     * Medium banners get 300 by 250. Every other size, large included, falls back to 320 by 50.
     */
    public Pair<Integer, Integer> getAdSize() {
        switch (mBannerSize) {
            case MEDIUM_BANNER:
                return Pair.create(300, 250);
            default:
                return Pair.create(320, 50);
        }
    }
}
