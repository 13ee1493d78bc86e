/*
 * Receives each interstitial callback from the Vungle SDK, wraps it in its own task and hands that
 * task to TaskHelper.exec with both extra arguments 0; it does no other work itself. Tasks reach
 * the load task's AdListener through loadTask and the InterstitialAd through ad. Among the tasks
 * shown, the end task sends extra event 9 and the load-failure task forwards the SDK error. The
 * click, leave-app, start and play-failure tasks have empty run methods.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.calrolin.common.utils.TaskHelper;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

class InterstitialListener implements InterstitialAdListener {
    final VungleInterstitialLoadTask loadTask;
    final InterstitialAd ad;
    InterstitialListener(VungleInterstitialLoadTask loadTask, InterstitialAd ad) {
        this.loadTask = loadTask;
        this.ad = ad;
    }
    @Override
    public void onAdClicked(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new InterstitialClickTask(this), 0, 0);
    }

    @Override
    public void onAdEnd(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new InterstitialEndTask(this), 0, 0);
    }

    @Override
    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        // The SDK error object travels with the task, so its code and message reach
        // onAdLoadFailed.
        TaskHelper.exec(new InterstitialFailedTask(this, adError), 0, 0);
    }

    @Override
    public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {

        TaskHelper.exec(new InterstitialPlayFailedTask(this), 0, 0);
    }

    @Override
    public void onAdImpression(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new VungleInterstitialImpressionTask(this), 0, 0);
    }

    @Override
    public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new InterstitialLeaveAppTask(this), 0, 0);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new VungleInterstitialLoadedTask(this), 0, 0);
    }

    @Override
    public void onAdStart(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new InterstitialStartTask(this), 0, 0);
    }
}
