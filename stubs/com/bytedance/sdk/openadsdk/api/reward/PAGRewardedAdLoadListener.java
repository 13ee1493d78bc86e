/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Told when a rewarded ad loaded or failed.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);

    void onError(int code, String message);
}
