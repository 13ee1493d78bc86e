/*
 * Relays the native ad's logged impression to onAdImpression, which calls the loader's
 * notifyAdImpression for the shared wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeImpressionTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeImpressionTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdImpression();
    }
}
