/*
 * Passes a rewarded-ad display to the shared listener, whose onAdDisplayed reports an impression
 * on the wrapper through notifyAdImpression.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.calrolin.common.utils.injector.InjectUITask;

class RewardDisplayedTask extends InjectUITask {
    final RewardAdListener listener;
    final MaxAd ad;

    RewardDisplayedTask(RewardAdListener listener, MaxAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        listener.task.listener.onAdDisplayed(ad);
    }
}
