/*
 * Runs as a task after a rewarded ad loads: it attaches the full-screen callback and paid
 * listener, puts the ad on the wrapper, and then tells the listener it loaded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdInfo;
import com.bratelio.sticker.ads.stats.TaichiReporter;

class RewardLoadedTask extends InjectUITask {
    final RewardLoadCallback callback;
    final RewardedAd rewardedAd;

    RewardLoadedTask(RewardLoadCallback callback, RewardedAd rewardedAd) {
        this.callback = callback;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void run() {
        rewardedAd.setFullScreenContentCallback(new RewardContentCallback(this));
        rewardedAd.setOnPaidEventListener(
                (AdValue adValue) -> reportPaidEvent(callback.loadTask.info,
                        callback.loadTask.wrapper, adValue));
        // Stored before onAdLoaded, which reports failure code 51 when the wrapper has no ad.
        callback.loadTask.wrapper.setAd(rewardedAd);
        callback.loadTask.listener.onAdLoaded();
    }

    /**
     * Each paid event updates the PAM value store, when enabled, and goes to TaichiReporter.
     */
    private void reportPaidEvent(AdmobAdInfo info, AdWrapper wrapper, AdValue adValue) {
        callback.loadTask.loader.addiLTVMap(info, adValue);
        TaichiReporter.getInstance().report(wrapper, adValue);
    }
}
