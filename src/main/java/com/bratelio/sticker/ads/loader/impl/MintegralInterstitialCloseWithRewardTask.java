/*
 * Built for the interstitial's onAdCloseWithNIReward callback; run is empty, so only the plain
 * close task reports anything.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialCloseWithRewardTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialCloseWithRewardTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
