/*
 * Task that RewardContentCallback schedules when a rewarded ad fails to show; it keeps that
 * callback in contentCallback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardShowFailedTask extends InjectUITask {
    final RewardContentCallback contentCallback;

    RewardShowFailedTask(RewardContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
    }
}
