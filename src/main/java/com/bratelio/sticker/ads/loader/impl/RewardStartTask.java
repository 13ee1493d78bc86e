/*
 * Task made when a rewarded ad starts. Its run method is empty, so nothing is forwarded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardStartTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardStartTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
