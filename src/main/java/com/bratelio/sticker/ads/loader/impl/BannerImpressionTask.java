/*
 * Runs when a banner is shown. It logs under the loader's tag, then reports the impression through
 * the load task's AdListener, which calls notifyAdImpression with the ad's wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

class BannerImpressionTask extends InjectUITask {
    final BannerListener bannerListener;
    BannerImpressionTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Vungle", "loadBannerAd onAdImpression");
        bannerListener.loadTask.listener.onAdImpression();
    }
}
