/*
 * Runs on a rewarded-ad click and forwards it to the load task's AdListener.onAdClicked, which
 * calls notifyAdClicked with the ad's wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardClickTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardClickTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public  void run() {
        rewardListener.loadTask.listener.onAdClicked();
    }
}
