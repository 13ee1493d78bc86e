/*
 * Adapts the shared ad description for Vungle, with a colon-joined toString.
 */
package com.bratelio.sticker.ads.pojo.impl.vungle;

import androidx.annotation.NonNull;

import com.vungle.ads.BannerAdSize;
import com.bratelio.sticker.ads.pojo.AdInfo;

public class VungleAdInfo extends AdInfo {
    public VungleAdInfo(AdInfo adInfo) {
        super(adInfo);
    }

    @NonNull
    @Override
    public String toString() {
        return getPid() + ":" + getAdId() + ":" + getWeight();
    }

    /**
     * Only medium banners map to the MREC size. All others, large included, use the standard
     * banner.
     */
    public BannerAdSize getAdSize() {
        switch (mBannerSize) {
            case MEDIUM_BANNER:
                return BannerAdSize.VUNGLE_MREC;
            default:
                return BannerAdSize.BANNER;
        }
    }
}
