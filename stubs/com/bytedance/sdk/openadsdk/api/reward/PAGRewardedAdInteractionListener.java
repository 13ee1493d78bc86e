/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Rewarded ad show, click, dismiss and reward events.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int code, String message);
}
