/*
 * Relays a reward video click to onAdClicked, which calls the loader's notifyAdClicked with the
 * shared wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardClickTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardClickTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdClicked();
    }
}
