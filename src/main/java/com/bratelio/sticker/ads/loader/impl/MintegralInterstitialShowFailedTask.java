/*
 * Built when showing an interstitial fails; run is empty, and the failure text never reaches this
 * task.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialShowFailedTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialShowFailedTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
