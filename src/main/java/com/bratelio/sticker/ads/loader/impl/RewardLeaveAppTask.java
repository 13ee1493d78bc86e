/*
 * Task made when a rewarded ad sends the user out of the app. Its run method is empty, so nothing
 * is reported.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardLeaveAppTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardLeaveAppTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
