/*
 * Built when the interstitial's video completes; run is empty, so completion is not reported to
 * the loader.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialVideoCompleteTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialVideoCompleteTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
