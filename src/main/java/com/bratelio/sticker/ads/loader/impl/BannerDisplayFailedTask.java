/*
 * Forwards a banner display failure, with its ad and error, to the shared listener, whose
 * onAdDisplayFailed only logs the error code and message; no result or event follows.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.calrolin.common.utils.injector.InjectUITask;

class BannerDisplayFailedTask extends InjectUITask {
    final BannerViewListener listener;
    final MaxAd ad;
    final MaxError error;

    BannerDisplayFailedTask(BannerViewListener listener, MaxAd ad, MaxError error) {
        this.listener = listener;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public void run() {
        listener.task.listener.onAdDisplayFailed(ad, error);
    }
}
