/*
 * Turns the interstitial's onAdShow callback into onAdImpression, so for this format showing the
 * ad is what counts as an impression.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialImpressionTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialImpressionTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdImpression();
    }
}
