/*
 * Completes a native load. setAd runs before onAdLoaded, so the wrapper that startLoad returns
 * already holds the handler.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeLoadSuccessTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeLoadSuccessTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.wrapper.setAd(listener.handler);
        listener.task.listener.onAdLoaded();
    }
}
