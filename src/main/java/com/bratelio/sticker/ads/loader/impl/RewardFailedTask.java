/*
 * Carries the Vungle error from a failed rewarded-ad load. When run, it passes the error's code
 * and message to the load task's AdListener.onAdLoadFailed, where the failure can become the load
 * result.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.VungleError;

class RewardFailedTask extends InjectUITask {
    final VungleError error;
    final RewardListener rewardListener;
    RewardFailedTask(RewardListener rewardListener, VungleError error) {
        this.rewardListener = rewardListener;
        this.error = error;
    }

    @Override
    public void run() {
        rewardListener.loadTask.listener.onAdLoadFailed(error.getCode(), error.getErrorMessage());
    }
}
