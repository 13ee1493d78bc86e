/*
 * Relays an interstitial click to the load listener's onAdClicked, which calls the loader's
 * notifyAdClicked with the shared wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialClickTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialClickTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdClicked();
    }
}
