/*
 * Runs when a native ad is shown and forwards the impression to the load task's AdListener. Unlike
 * the banner task, it does not log.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class NativeImpressionTask extends InjectUITask {
    final NativeListener nativeListener;
    NativeImpressionTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {
        nativeListener.loadTask.listener.onAdImpression();
    }
}
