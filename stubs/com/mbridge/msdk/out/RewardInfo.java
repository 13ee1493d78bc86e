/*
 * Stand-in for com.mbridge.msdk.out.RewardInfo of the Mintegral SDK (com.mbridge.msdk, not served here).
 * Whether and what a closed ad rewarded; the stand-in never shows an ad, so none exists.
 */
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;
    private final String rewardName;
    private final String rewardAmount;

    public RewardInfo(boolean completeView, String rewardName, String rewardAmount) {
        this.completeView = completeView;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "RewardInfo{completeView=" + completeView + ", " + rewardAmount + " " + rewardName + "}";
    }
}
