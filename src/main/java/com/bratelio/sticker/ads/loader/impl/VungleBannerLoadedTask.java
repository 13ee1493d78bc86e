package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Stores the banner on the wrapper before onAdLoaded runs, because that call treats a missing ad
 * as failure 52.
 */
class VungleBannerLoadedTask extends InjectUITask {
    final BannerListener bannerListener;
    VungleBannerLoadedTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        bannerListener.loadTask.wrapper.setAd(bannerListener.ad);
        bannerListener.loadTask.listener.onAdLoaded();
    }
}
