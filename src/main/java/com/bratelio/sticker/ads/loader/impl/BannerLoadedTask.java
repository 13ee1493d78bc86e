/*
 * Finishes a successful banner load. It first hands the view to auto-refresh control, then stores
 * the view in the wrapper, and only then notifies the shared listener, which would fail the load
 * with code 51 if the wrapper still had no ad.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

class BannerLoadedTask extends InjectUITask {
    final BannerViewListener listener;
    final MaxAd ad;

    BannerLoadedTask(BannerViewListener listener, MaxAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        Logger.d("Max.Banner", "onAdLoaded");
        MaxAdLoader.MaxAutoRefreshController.control(listener.view);
        listener.task.wrapper.setAd(listener.view);
        listener.task.listener.onAdLoaded(ad);
    }
}
