/*
 * Runs when a rewarded ad ends and reports it as extra event 6 through the load task's AdListener,
 * which passes it on with the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardEndTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardEndTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        rewardListener.loadTask.listener.onAdExtraEvent(6);
    }
}
