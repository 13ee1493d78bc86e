/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Told when a native ad loaded or failed.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdLoadListener {
    void onAdLoaded(PAGNativeAd ad);

    void onError(int code, String message);
}
