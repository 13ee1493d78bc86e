/*
 * Task that forwards an interstitial impression to the LoadListener, which reports it as an
 * impression on the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialImpressionTask extends InjectUITask {
    final InterstitialContentCallback contentCallback;

    InterstitialImpressionTask(InterstitialContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
        contentCallback.loadedTask.callback.loadTask.listener.onAdImpression();
    }
}
