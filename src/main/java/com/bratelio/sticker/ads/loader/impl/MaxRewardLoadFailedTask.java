package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxError;
import com.calrolin.common.utils.injector.InjectUITask;

class MaxRewardLoadFailedTask extends InjectUITask {
    final RewardAdListener listener;
    final String adUnitId;
    final MaxError error;

    MaxRewardLoadFailedTask(RewardAdListener listener, String adUnitId, MaxError error) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.error = error;
    }

    @Override
    public void run() {
        // Stores the SDK's error code as the load result, unless checkAndOnLoaded() rejects a
        // repeated completion.
        listener.task.listener.onAdLoadFailed(adUnitId, error);
    }
}
