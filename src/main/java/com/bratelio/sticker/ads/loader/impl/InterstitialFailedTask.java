/*
 * Carries the Vungle error from a failed interstitial load. When run, it gives the error's code
 * and message to the load task's AdListener.onAdLoadFailed, where the failure can become the
 * result of startLoad.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.VungleError;

class InterstitialFailedTask extends InjectUITask {
    final VungleError error;
    final InterstitialListener interstitialListener;
    InterstitialFailedTask(InterstitialListener interstitialListener, VungleError error) {
        this.interstitialListener = interstitialListener;
        this.error = error;
    }

    @Override
    public void run() {
        interstitialListener.loadTask.listener.onAdLoadFailed(error.getCode(), error.getErrorMessage());
    }
}
