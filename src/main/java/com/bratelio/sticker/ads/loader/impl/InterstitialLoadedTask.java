/*
 * Runs as a task after an interstitial loads: it attaches the full-screen callback and paid
 * listener, puts the ad on the wrapper, and only then tells the listener it loaded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;
import com.bratelio.sticker.ads.stats.TaichiReporter;

class InterstitialLoadedTask extends InjectUITask {
    final InterstitialLoadCallback callback;
    final InterstitialAd interstitialAd;

    InterstitialLoadedTask(InterstitialLoadCallback callback, InterstitialAd interstitialAd) {
        this.callback = callback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        interstitialAd.setOnPaidEventListener((AdValue adValue) ->
                reportPaidEvent(callback.loadTask.info, callback.loadTask.wrapper, adValue));
        // Stored before onAdLoaded, which reports failure code 51 when the wrapper has no ad.
        callback.loadTask.wrapper.setAd(interstitialAd);
        callback.loadTask.listener.onAdLoaded();
    }

    /**
     * Each paid event updates the PAM value store, when enabled, and goes to TaichiReporter with
     * the wrapper.
     */
    private void reportPaidEvent(AdmobAdInfo info, AdWrapper wrapper, AdValue adValue) {
        callback.loadTask.loader.addiLTVMap(info, adValue);
        TaichiReporter.getInstance().report(wrapper, adValue);
    }
}
