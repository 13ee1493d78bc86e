package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Passes reward impressions on to the loader listener.
 */
class RewardImpressionTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardImpressionTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        rewardListener.loadTask.listener.onAdImpression();
    }
}
