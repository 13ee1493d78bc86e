/*
 * Task made when an interstitial starts. Its run method is empty, so the start reaches no
 * listener.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialStartTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    InterstitialStartTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
