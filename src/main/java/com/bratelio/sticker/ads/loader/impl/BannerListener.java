/*
 * Receives each banner callback from the Vungle SDK, wraps it in its own task and hands that task
 * to TaskHelper.exec with both extra arguments 0; it does no other work itself. Each task reaches
 * the load task's AdListener and wrapper through loadTask, and this BannerAd through ad. Among the
 * tasks shown, only the impression and load-failure tasks reach the AdListener. The play-failure
 * task finishes the ad and uncaches the wrapper, and the click, end, start and leave-app tasks do
 * nothing. BannerLoadTask builds one listener per banner.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.calrolin.common.utils.TaskHelper;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

class BannerListener implements BannerAdListener {
    final BannerLoadTask loadTask;
    final BannerAd ad;
    BannerListener(BannerLoadTask loadTask, BannerAd ad) {
        this.loadTask = loadTask;
        this.ad = ad;
    }
    @Override
    public void onAdClicked(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new BannerClickTask(this), 0, 0);
    }

    @Override
    public void onAdEnd(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new BannerEndTask(this), 0, 0);
    }

    @Override
    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        TaskHelper.exec(new BannerFailedTask(this, adError), 0, 0);
    }

    @Override
    public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        TaskHelper.exec(new BannerPlayFailedTask(this), 0, 0);
    }

    @Override
    public void onAdImpression(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new BannerImpressionTask(this), 0, 0);
    }

    @Override
    public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new BannerLeaveAppTask(this), 0, 0);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new VungleBannerLoadedTask(this), 0, 0);
    }

    @Override
    public void onAdStart(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new BannerStartTask(this), 0, 0);
    }
}
