/*
 * Task made for an interstitial click. Its run method is empty, so unlike native and rewarded ads,
 * the click is not forwarded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialClickTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    InterstitialClickTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
