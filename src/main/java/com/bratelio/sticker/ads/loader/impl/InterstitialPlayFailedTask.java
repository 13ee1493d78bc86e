/*
 * Task made when an interstitial fails to play. Its run method is empty, so unlike the banner
 * task, it neither finishes the ad nor uncaches the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialPlayFailedTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    InterstitialPlayFailedTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {

    }
}
