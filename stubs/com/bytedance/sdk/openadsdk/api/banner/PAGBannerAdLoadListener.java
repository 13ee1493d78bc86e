/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Told when a banner loaded or failed.
 */
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}
