/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * No network reaches Pangle here: every load answers no fill (onError 20001, on the main thread), so no banner ever exists.
 */
package com.bytedance.sdk.openadsdk.api.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class PAGBannerAd {
    private static final int NO_FILL = 20001;

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill: " + placementId));
    }

    public abstract View getBannerView();

    public abstract void setAdInteractionListener(PAGBannerAdInteractionListener listener);

    public abstract void destroy();
}
