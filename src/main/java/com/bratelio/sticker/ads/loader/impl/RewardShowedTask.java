/*
 * Task that RewardContentCallback schedules when a rewarded ad shows; it keeps that callback in
 * contentCallback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardShowedTask extends InjectUITask {
    final RewardContentCallback contentCallback;

    RewardShowedTask(RewardContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
    }
}
