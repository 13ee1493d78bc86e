/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Told when an interstitial loaded or failed.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
