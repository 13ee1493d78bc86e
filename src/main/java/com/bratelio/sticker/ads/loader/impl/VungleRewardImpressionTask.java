/*
 * Forwards a rewarded-ad impression from a RewardListener to the loader listener of the load task
 * that built it.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Passes reward impressions on to the loader listener.
 */
class VungleRewardImpressionTask extends InjectUITask {
    final RewardListener rewardListener;
    VungleRewardImpressionTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        // The wrapper is left untouched here.
        rewardListener.loadTask.listener.onAdImpression();
    }
}
