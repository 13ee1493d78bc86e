/*
 * Forwards an interstitial impression reported through an InterstitialListener to the loader
 * listener held by the load task that created that listener.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

/**
 * Passes interstitial impressions on to the loader listener.
 */
class VungleInterstitialImpressionTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    VungleInterstitialImpressionTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // Nothing is stored on the wrapper for an impression.
        interstitialListener.loadTask.listener.onAdImpression();
    }
}
