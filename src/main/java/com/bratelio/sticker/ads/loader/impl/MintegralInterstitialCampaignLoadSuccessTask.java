/*
 * Built when the interstitial's campaign loads; run is empty because the load counts as done only
 * on resource load success.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialCampaignLoadSuccessTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialCampaignLoadSuccessTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
