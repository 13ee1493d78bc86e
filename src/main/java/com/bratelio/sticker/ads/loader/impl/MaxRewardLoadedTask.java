package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.calrolin.common.utils.injector.InjectUITask;

class MaxRewardLoadedTask extends InjectUITask {
    final RewardAdListener listener;
    final MaxAd ad;

    MaxRewardLoadedTask(RewardAdListener listener, MaxAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        // This must come before onAdLoaded, which reports failure 51 when the wrapper holds no ad.
        listener.task.wrapper.setAd(listener.rewardedAd);
        listener.task.listener.onAdLoaded(ad);
    }
}
