/*
 * Full-screen callback for a loaded rewarded ad; each event is wrapped in its own task and passed
 * to TaskHelper. Click, dismissal and impression tasks reach the request's LoadListener through
 * loadedTask, its load callback and the load task.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.calrolin.common.utils.TaskHelper;

class RewardContentCallback extends FullScreenContentCallback {
    final RewardLoadedTask loadedTask;

    RewardContentCallback(RewardLoadedTask loadedTask) {
        this.loadedTask = loadedTask;
    }

    @Override
    public void onAdClicked() {
        TaskHelper.exec(new RewardClickedTask(this), 0L, 0L);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        TaskHelper.exec(new RewardClosedTask(this), 0L, 0L);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        TaskHelper.exec(new RewardShowFailedTask(this), 0L, 0L);
    }

    @Override
    public void onAdImpression() {
        TaskHelper.exec(new RewardImpressionTask(this), 0L, 0L);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        TaskHelper.exec(new RewardShowedTask(this), 0L, 0L);
    }
}
