/*
 * Built when the interstitial's end card shows; run is empty, so unlike the reward flow no extra
 * event is sent.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialEndcardShowTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialEndcardShowTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
