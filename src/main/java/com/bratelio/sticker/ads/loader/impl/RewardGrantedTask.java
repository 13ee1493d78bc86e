/*
 * Runs when the SDK grants the reward and reports it as extra event 1 through the load task's
 * AdListener, which passes it on with the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardGrantedTask extends InjectUITask {
    final RewardListener rewardListener;
    RewardGrantedTask(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        rewardListener.loadTask.listener.onAdExtraEvent(1);
    }
}
