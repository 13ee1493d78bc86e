/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * No network reaches Pangle here: every load answers no fill (onError 20001, on the main thread), so no native ad ever exists.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PAGNativeAd {
    private static final int NO_FILL = 20001;

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill: " + placementId));
    }

    public abstract PAGNativeAdData getNativeAdData();

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                                    List<View> creativeViews, View dislikeView,
                                                    PAGNativeAdInteractionListener listener);
}
