/*
 * Full-screen callback for a loaded interstitial; each event is wrapped in its own task and passed
 * to TaskHelper, keeping the SDK callback itself short. Click, dismissal and impression tasks
 * reach the request's LoadListener through loadedTask, its load callback and the load task.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.calrolin.common.utils.TaskHelper;

class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadedTask loadedTask;

    InterstitialContentCallback(InterstitialLoadedTask loadedTask) {
        this.loadedTask = loadedTask;
    }

    @Override
    public void onAdClicked() {
        TaskHelper.exec(new InterstitialClickedTask(this), 0L, 0L);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        TaskHelper.exec(new InterstitialClosedTask(this), 0L, 0L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        TaskHelper.exec(new InterstitialShowFailedTask(this), 0L, 0L);
    }

    @Override
    public void onAdImpression() {
        TaskHelper.exec(new InterstitialImpressionTask(this), 0L, 0L);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        TaskHelper.exec(new InterstitialShowedTask(this), 0L, 0L);
    }
}
