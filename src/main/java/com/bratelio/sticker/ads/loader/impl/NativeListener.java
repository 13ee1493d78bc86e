/*
 * Receives each native-ad callback from the Vungle SDK, wraps it in its own task and hands that
 * task to TaskHelper.exec with both extra arguments 0; it does no other work itself. The loaded
 * task puts this listener's NativeAd into the load task's wrapper before reporting success. The
 * click, impression and load-failure tasks reach the AdListener, and the play-failure task
 * uncaches the wrapper. The end, start and leave-app tasks do nothing. NativeLoadTask builds one
 * listener per NativeAd.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.calrolin.common.utils.TaskHelper;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;

class NativeListener implements NativeAdListener {
    final NativeLoadTask loadTask;
    final NativeAd ad;
    NativeListener(NativeLoadTask loadTask, NativeAd ad) {
        this.loadTask = loadTask;
        this.ad = ad;
    }
    @Override
    public void onAdClicked(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new NativeClickTask(this), 0, 0);
    }

    @Override
    public void onAdEnd(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new NativeEndTask(this), 0, 0);
    }

    @Override
    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        TaskHelper.exec(new NativeFailedTask(this, adError), 0, 0);
    }

    @Override
    public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        TaskHelper.exec(new NativePlayFailedTask(this), 0, 0);
    }

    @Override
    public void onAdImpression(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new NativeImpressionTask(this), 0, 0);
    }

    @Override
    public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new NativeLeaveAppTask(this), 0, 0);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new NativeLoadedTask(this), 0, 0);
    }

    @Override
    public void onAdStart(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new NativeStartTask(this), 0, 0);
    }
}
