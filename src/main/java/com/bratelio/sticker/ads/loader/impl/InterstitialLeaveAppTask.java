/*
 * Task made when an interstitial sends the user out of the app. Its run method is empty, so
 * nothing is forwarded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialLeaveAppTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    InterstitialLeaveAppTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
