/*
 * Logs a banner load failure and passes the unit id and error to the shared listener, where
 * failLoad stores a result with error.getCode() and releases startLoad's wait if the wrapper check
 * allows it.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxError;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

class BannerLoadFailedTask extends InjectUITask {
    final BannerViewListener listener;
    final String adUnitId;
    final MaxError error;

    BannerLoadFailedTask(BannerViewListener listener, String adUnitId, MaxError error) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.error = error;
    }

    @Override
    public void run() {
        Logger.d("Max.Banner", "onAdLoadFailed");
        listener.task.listener.onAdLoadFailed(adUnitId, error);
    }
}
