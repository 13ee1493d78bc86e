/*
 * Completes a reward load. The handler goes into the wrapper before onAdLoaded, so startLoad's
 * returned result already holds it.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardVideoLoadSuccessTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardVideoLoadSuccessTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.wrapper.setAd(listener.handler);
        listener.task.listener.onAdLoaded();
    }
}
