/*
 * When the reward video's end card shows, sends event code 1 with no extra data through
 * notifyAdExtraEvent, for the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardEndcardShowTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardEndcardShowTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper, 1, null);
    }
}
