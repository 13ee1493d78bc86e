/*
 * Runs when an interstitial ends and reports it as extra event 9 through the load task's
 * AdListener. That AdListener passes the event on with the ad's wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialEndTask extends InjectUITask {
    final InterstitialListener interstitialListener;
    InterstitialEndTask(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    @Override
    public void run() {
        interstitialListener.loadTask.listener.onAdExtraEvent(9);
    }
}
