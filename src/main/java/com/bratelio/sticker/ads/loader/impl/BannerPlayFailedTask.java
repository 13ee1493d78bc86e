/*
 * Handles a banner that fails to play. It logs, finishes the ad held by the load task's wrapper
 * when that ad is a BannerAd, then removes the wrapper from AdManager's cache.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.BannerAd;
import com.bratelio.sticker.ads.AdManager;

class BannerPlayFailedTask extends InjectUITask {
    final BannerListener bannerListener;
    BannerPlayFailedTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Vungle", "loadBannerAd play -> onError");
        Object ad = bannerListener.loadTask.wrapper.getAd();
        if (ad instanceof BannerAd) {
            try {
                ((BannerAd) ad).finishAd();
            } catch (Exception ignored) {
                //ignore
            }
        }
        // This runs whether or not the ad was a BannerAd and whether or not finishAd threw.
        AdManager.getInstance().unCacheAd(bannerListener.loadTask.wrapper);
    }
}
