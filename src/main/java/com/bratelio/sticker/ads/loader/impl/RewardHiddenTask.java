/*
 * Logs that a rewarded ad was hidden, then forwards it to the shared listener; since the ad info
 * type is REWARD there, the close map sent with event 6 holds the value 111.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

class RewardHiddenTask extends InjectUITask {
    final RewardAdListener listener;
    final MaxAd ad;

    RewardHiddenTask(RewardAdListener listener, MaxAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.MaxAdLoader", "loadRewardAd. onAdHidden adInfo=" + listener.task.info);
        listener.task.listener.onAdHidden(ad);
    }
}
