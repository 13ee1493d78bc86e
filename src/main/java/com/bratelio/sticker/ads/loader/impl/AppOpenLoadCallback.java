/*
 * SDK callback for one app-open load; both outcomes are handed to TaskHelper as tasks, and it
 * keeps the load task and the timer started before the request so those tasks can reach the
 * listener and measure elapsed time.
 */
package com.bratelio.sticker.ads.loader.impl;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.utils.TaskHelper;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenLoadTask loadTask;
    final TimingEx timing;

    AppOpenLoadCallback(AppOpenLoadTask loadTask, TimingEx timing) {
        this.loadTask = loadTask;
        this.timing = timing;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        TaskHelper.exec(new AppOpenFailedTask(this, loadAdError), 0L, 0L);
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        TaskHelper.exec(new AppOpenLoadedTask(this, ad), 0L, 0L);
    }
}
