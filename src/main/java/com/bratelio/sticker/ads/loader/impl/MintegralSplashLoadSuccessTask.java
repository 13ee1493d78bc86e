/*
 * Completes a splash load. The handler goes into the wrapper before onAdLoaded, so startLoad's
 * returned result already holds it.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralSplashLoadSuccessTask extends InjectUITask {

    final MintegralSplashListener listener;

    MintegralSplashLoadSuccessTask(MintegralSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.wrapper.setAd(listener.handler);
        listener.task.listener.onAdLoaded();
    }
}
