/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * No network reaches Pangle here: every load answers no fill (onError 20001, on the main thread), so no rewarded ad, and no reward, ever exists.
 */
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class PAGRewardedAd {
    private static final int NO_FILL = 20001;

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill: " + placementId));
    }

    public abstract void setAdInteractionListener(PAGRewardedAdInteractionListener listener);

    public abstract void show(Activity activity);
}
