/*
 * Reports the reward video's load failure, with the SDK's text, through onAdFailedToLoad, ending
 * startLoad's wait with error code 500.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardVideoLoadFailedTask extends InjectUITask {

    final MintegralRewardListener listener;
    final String message;

    MintegralRewardVideoLoadFailedTask(MintegralRewardListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.task.listener.onAdFailedToLoad(message);
    }
}
