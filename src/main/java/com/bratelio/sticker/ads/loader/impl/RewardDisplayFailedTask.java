/*
 * Logs a rewarded display failure with the ad info, then hands the ad and error to the shared
 * listener, which logs the error code and message and records nothing else.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

class RewardDisplayFailedTask extends InjectUITask {
    final RewardAdListener listener;
    final MaxAd ad;
    final MaxError error;

    RewardDisplayFailedTask(RewardAdListener listener, MaxAd ad, MaxError error) {
        this.listener = listener;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.MaxAdLoader", "loadRewardAd. onAdDisplayFailed adInfo=" + listener.task.info);
        listener.task.listener.onAdDisplayFailed(ad, error);
    }
}
