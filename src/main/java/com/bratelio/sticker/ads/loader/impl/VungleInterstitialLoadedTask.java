package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Stores the interstitial on the wrapper first, because onAdLoaded fails with 52 when the wrapper
 * holds no ad.
 */
class VungleInterstitialLoadedTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    VungleInterstitialLoadedTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        interstitialListener.loadTask.wrapper.setAd(interstitialListener.ad);
        interstitialListener.loadTask.listener.onAdLoaded();
    }
}
