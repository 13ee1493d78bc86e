/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * The reward a rewarded ad grants.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
    private final int rewardAmount;
    private final String rewardName;

    public PAGRewardItem(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    @Override
    public String toString() {
        return rewardAmount + " " + rewardName;
    }
}
