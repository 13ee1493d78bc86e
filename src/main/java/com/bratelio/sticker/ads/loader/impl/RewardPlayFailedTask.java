/*
 * Runs when a rewarded ad fails to play. It finishes the wrapper's ad if that ad is a BannerAd,
 * ignoring any exception, then removes the wrapper from AdManager's cache either way.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.BannerAd;
import com.bratelio.sticker.ads.AdManager;

class RewardPlayFailedTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardPlayFailedTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        Object ad = rewardListener.loadTask.wrapper.getAd();
        if (ad instanceof BannerAd) {
            try {
                ((BannerAd) ad).finishAd();
            } catch (Exception ignored) {
                // ignore
            }
        }
        AdManager.getInstance().unCacheAd(rewardListener.loadTask.wrapper);
    }
}
