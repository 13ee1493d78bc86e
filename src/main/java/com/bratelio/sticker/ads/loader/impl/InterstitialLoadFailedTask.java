/*
 * Task that passes an interstitial load error to the request's listener, which converts it to a
 * failed AdResult through onLoadFailed.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.google.android.gms.ads.LoadAdError;
import com.calrolin.common.utils.injector.InjectUITask;

class InterstitialLoadFailedTask extends InjectUITask {
    final InterstitialLoadCallback callback;
    final LoadAdError error;

    InterstitialLoadFailedTask(InterstitialLoadCallback callback, LoadAdError loadAdError) {
        this.callback = callback;
        this.error = loadAdError;
    }

    @Override
    public void run() {
        callback.loadTask.listener.onAdFailedToLoad(error);
    }
}
