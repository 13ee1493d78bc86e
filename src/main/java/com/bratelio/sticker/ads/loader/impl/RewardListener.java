/*
 * Receives each rewarded-ad callback from the Vungle SDK, including onAdRewarded, wraps it in its
 * own task and hands that task to TaskHelper.exec with both extra arguments 0; it does no other
 * work itself. Tasks reach the load task's AdListener and wrapper through loadTask. A click is
 * forwarded, the end becomes extra event 6, a granted reward becomes extra event 1, and a load
 * failure carries the SDK error. The start and leave-app tasks do nothing. The play-failure task
 * finishes a BannerAd held by the wrapper and uncaches the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.calrolin.common.utils.TaskHelper;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

class RewardListener implements RewardedAdListener {
    final VungleRewardLoadTask loadTask;
    final RewardedAd ad;
    RewardListener(VungleRewardLoadTask loadTask, RewardedAd ad) {
        this.loadTask = loadTask;
        this.ad = ad;
    }
    @Override
    public void onAdClicked(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new RewardClickTask(this), 0, 0);
    }

    @Override
    public void onAdEnd(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new RewardEndTask(this), 0, 0);
    }

    @Override
    public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        TaskHelper.exec(new RewardFailedTask(this, adError), 0, 0);
    }

    @Override
    public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
        TaskHelper.exec(new RewardPlayFailedTask(this), 0, 0);
    }

    @Override
    public void onAdImpression(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new VungleRewardImpressionTask(this), 0, 0);
    }

    @Override
    public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new RewardLeaveAppTask(this), 0, 0);
    }

    @Override
    public void onAdLoaded(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new VungleRewardLoadedTask(this), 0, 0);
    }

    @Override
    public void onAdRewarded(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new RewardGrantedTask(this), 0, 0);
    }

    @Override
    public void onAdStart(@NonNull BaseAd baseAd) {
        TaskHelper.exec(new RewardStartTask(this), 0, 0);
    }
}
