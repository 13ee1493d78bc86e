/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * No network reaches Pangle here: every load answers no fill (onError 20001, on the main thread), so no app-open ad ever exists.
 */
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class PAGAppOpenAd {
    private static final int NO_FILL = 20001;

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill: " + placementId));
    }

    public abstract void setAdInteractionListener(PAGAppOpenAdInteractionListener listener);

    public abstract void show(Activity activity);
}
