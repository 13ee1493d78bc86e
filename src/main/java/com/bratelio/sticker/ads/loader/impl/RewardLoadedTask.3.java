package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Stores the rewarded ad on the wrapper first, because onAdLoaded fails with 52 when the wrapper
 * holds no ad.
 */
class RewardLoadedTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardLoadedTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        rewardListener.loadTask.wrapper.setAd(rewardListener.ad);
        rewardListener.loadTask.listener.onAdLoaded();
    }
}
