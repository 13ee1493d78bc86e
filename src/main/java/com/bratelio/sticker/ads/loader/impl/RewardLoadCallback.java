/*
 * SDK load callback for one rewarded request; failure and success are each handed to TaskHelper as
 * tasks that carry this callback to reach the load task's listener and wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.calrolin.common.utils.TaskHelper;

class RewardLoadCallback extends RewardedAdLoadCallback {
    final RewardLoadTask loadTask;

    RewardLoadCallback(RewardLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        TaskHelper.exec(new RewardLoadFailedTask(this, loadAdError), 0L, 0L);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        TaskHelper.exec(new RewardLoadedTask(this, rewardedAd), 0L, 0L);
    }
}
