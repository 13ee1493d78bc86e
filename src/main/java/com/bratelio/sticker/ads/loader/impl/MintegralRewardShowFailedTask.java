/*
 * When the reward video fails to show, sends event code 2 with no extra data through
 * notifyAdExtraEvent; the SDK's text is dropped.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardShowFailedTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardShowFailedTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper, 2, null);
    }
}
