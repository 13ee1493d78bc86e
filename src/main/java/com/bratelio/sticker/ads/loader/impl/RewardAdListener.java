/*
 * Connects MaxRewardedAdListener callbacks for one RewardAdTask to small task objects, each of
 * which reads the shared listener, loader, wrapper and ad info through the task field.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calrolin.common.utils.TaskHelper;

/**
 * Reposts each rewarded-ad callback as a separate task and keeps the ad instance for
 * MaxRewardLoadedTask. The reward itself becomes extra event 1; hiding becomes extra event 6 through
 * the shared listener.
 */
class RewardAdListener implements MaxRewardedAdListener {
    /**
     * The RewardAdTask that built this listener; every per-event task reaches it as listener.task.
     */
    final RewardAdTask task;
    final MaxRewardedAd rewardedAd;

    RewardAdListener(RewardAdTask rewardAdTask, MaxRewardedAd maxRewardedAd) {
        this.task = rewardAdTask;
        this.rewardedAd = maxRewardedAd;
    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {
        // Start and completion map to tasks with empty run bodies, so neither produces any event.
        TaskHelper.exec(new RewardStartedTask(this), 0L, 0L);
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        TaskHelper.exec(new RewardCompletedTask(this), 0L, 0L);
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
        TaskHelper.exec(new UserRewardedTask(this, reward), 0L, 0L);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        TaskHelper.exec(new MaxRewardLoadedTask(this, maxAd), 0L, 0L);
    }

    /**
     * Display, hide, click, load and display-failure callbacks all end at startLoad's shared
     * MaxAdListener, so they follow the same result and notify rules as the other formats.
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        TaskHelper.exec(new RewardDisplayedTask(this, maxAd), 0L, 0L);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        TaskHelper.exec(new RewardHiddenTask(this, maxAd), 0L, 0L);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        TaskHelper.exec(new MaxRewardClickedTask(this, maxAd), 0L, 0L);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        TaskHelper.exec(new MaxRewardLoadFailedTask(this, adUnitId, error), 0L, 0L);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        TaskHelper.exec(new RewardDisplayFailedTask(this, maxAd, error), 0L, 0L);
    }
}
