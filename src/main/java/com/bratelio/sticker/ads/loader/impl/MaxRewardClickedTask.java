package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.calrolin.common.utils.injector.InjectUITask;

class MaxRewardClickedTask extends InjectUITask {
    final RewardAdListener listener;
    final MaxAd ad;

    MaxRewardClickedTask(RewardAdListener listener, MaxAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Forwarded to the shared listener, which reports the click against the wrapper.
        listener.task.listener.onAdClicked(ad);
    }
}
