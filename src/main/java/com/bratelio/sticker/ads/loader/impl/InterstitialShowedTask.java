/*
 * Task that InterstitialContentCallback schedules when an interstitial shows full-screen content;
 * it keeps that callback in contentCallback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialShowedTask extends InjectUITask {
    final InterstitialContentCallback contentCallback;

    InterstitialShowedTask(InterstitialContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
    }
}
