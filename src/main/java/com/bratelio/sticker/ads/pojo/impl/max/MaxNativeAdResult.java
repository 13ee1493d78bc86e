/*
 * Pairs a loaded MAX native ad with the loader that produced it. Both references are fixed at
 * construction and only read afterwards.
 */
package com.bratelio.sticker.ads.pojo.impl.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

public class MaxNativeAdResult {
    private final MaxNativeAdLoader nativeAdLoader;
    private final MaxAd maxAd;

    public MaxNativeAdResult(MaxNativeAdLoader nativeAdLoader, MaxAd maxAd) {
        this.nativeAdLoader = nativeAdLoader;
        this.maxAd = maxAd;
    }

    public MaxAd getMaxAd() {
        return maxAd;
    }

    public MaxNativeAdLoader getNativeAdLoader() {
        return nativeAdLoader;
    }
}
