/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Told when an app-open ad loaded or failed.
 */
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {
    void onAdLoaded(PAGAppOpenAd ad);

    void onError(int code, String message);
}
