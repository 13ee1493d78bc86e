/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Interstitial show, click, dismiss and show-failure events.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGInterstitialAdInteractionCallback {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onAdShowFailed(PAGErrorModel error);
}
