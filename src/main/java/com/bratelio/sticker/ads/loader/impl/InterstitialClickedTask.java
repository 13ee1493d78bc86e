/*
 * Task that forwards an interstitial click to the request's LoadListener, which reports it as a
 * click on the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialClickedTask extends InjectUITask {
    final InterstitialContentCallback contentCallback;

    InterstitialClickedTask(InterstitialContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
        contentCallback.loadedTask.callback.loadTask.listener.onAdClicked();
    }
}
