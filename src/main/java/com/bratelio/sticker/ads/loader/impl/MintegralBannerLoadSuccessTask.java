/*
 * Completes a banner load. The view goes into the wrapper first, so the wrapper startLoad returns
 * already holds it when onAdLoaded releases the wait.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerLoadSuccessTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerLoadSuccessTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.wrapper.setAd(listener.view);
        listener.task.listener.onAdLoaded();
    }
}
