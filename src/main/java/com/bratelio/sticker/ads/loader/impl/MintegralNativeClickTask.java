/*
 * Relays a native ad click to onAdClicked, which calls the loader's notifyAdClicked with the
 * shared wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeClickTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeClickTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdClicked();
    }
}
