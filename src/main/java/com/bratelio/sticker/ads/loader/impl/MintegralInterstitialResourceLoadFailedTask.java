/*
 * Reports the interstitial's resource load failure, with the SDK's text, as the load failure that
 * ends startLoad's wait with error code 500.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialResourceLoadFailedTask extends InjectUITask {

    final MintegralInterstitialListener listener;
    final String message;

    MintegralInterstitialResourceLoadFailedTask(MintegralInterstitialListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.task.listener.onAdFailedToLoad(message);
    }
}
