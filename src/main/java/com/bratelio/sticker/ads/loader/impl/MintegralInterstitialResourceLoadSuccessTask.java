/*
 * Completes an interstitial load. The handler is put in the wrapper before onAdLoaded, so the
 * result startLoad returns already carries it.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialResourceLoadSuccessTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialResourceLoadSuccessTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.wrapper.setAd(listener.handler);
        listener.task.listener.onAdLoaded();
    }
}
