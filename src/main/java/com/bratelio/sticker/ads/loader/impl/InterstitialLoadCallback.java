/*
 * SDK load callback for one interstitial request; failure and success are each handed to
 * TaskHelper as tasks that carry this callback, so they can reach the load task's listener and
 * wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.calrolin.common.utils.TaskHelper;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final InterstitialLoadTask loadTask;

    InterstitialLoadCallback(InterstitialLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        TaskHelper.exec(new InterstitialLoadFailedTask(this, loadAdError), 0L, 0L);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        TaskHelper.exec(new InterstitialLoadedTask(this, interstitialAd), 0L, 0L);
    }
}
