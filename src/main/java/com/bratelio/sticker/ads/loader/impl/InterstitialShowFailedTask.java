/*
 * Task that InterstitialContentCallback schedules when an interstitial fails to show full-screen
 * content; it keeps that callback in contentCallback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialShowFailedTask extends InjectUITask {
    final InterstitialContentCallback contentCallback;

    InterstitialShowFailedTask(InterstitialContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
    }
}
