/*
 * When the reward video closes, sends event code 6 with no extra data through notifyAdExtraEvent,
 * for the task's wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardCloseTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardCloseTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper, 6, null);
    }
}
