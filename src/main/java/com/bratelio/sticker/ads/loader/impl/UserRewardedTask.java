/*
 * Logs the grant, then passes notifyAdExtraEvent a single-entry map whose reward key holds the
 * MaxReward object from the SDK, tied to this load's wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxReward;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

import java.util.Collections;

class UserRewardedTask extends InjectUITask {
    final RewardAdListener listener;
    final MaxReward reward;

    UserRewardedTask(RewardAdListener listener, MaxReward reward) {
        this.listener = listener;
        this.reward = reward;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.MaxAdLoader", "loadRewardAd. onUserRewarded adInfo=" + listener.task.info);
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper,
                1, Collections.singletonMap("reward", reward));
    }
}
