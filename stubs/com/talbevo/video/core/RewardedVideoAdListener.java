/*
 * Stand-in for com.talbevo.video.core.RewardedVideoAdListener of the TalbeVo ad SDK (not served by any registry).
 * Rewarded video playback events.
 */
package com.talbevo.video.core;

public abstract class RewardedVideoAdListener {
    public abstract void videoClicked();

    public abstract void videoClosed();

    public abstract void videoError(Exception exception);

    public abstract void videoFinish();

    public abstract void videoRewarded(String rewardType, String rewardAmount);

    public abstract void videoStart();
}
