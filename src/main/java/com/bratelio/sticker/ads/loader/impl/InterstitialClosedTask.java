/*
 * Task that forwards an interstitial dismissal to the LoadListener, which turns it into extra
 * event 9 for interstitials.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialClosedTask extends InjectUITask {
    final InterstitialContentCallback contentCallback;

    InterstitialClosedTask(InterstitialContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
        contentCallback.loadedTask.callback.loadTask.listener.onAdClosed();
    }
}
