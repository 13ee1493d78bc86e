package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Stores the rewarded ad on the wrapper first, because onAdLoaded fails with 52 when the wrapper
 * holds no ad.
 */
class VungleRewardLoadedTask extends InjectUITask {
    final RewardListener rewardListener;
    VungleRewardLoadedTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        rewardListener.loadTask.wrapper.setAd(rewardListener.ad);
        rewardListener.loadTask.listener.onAdLoaded();
    }
}
