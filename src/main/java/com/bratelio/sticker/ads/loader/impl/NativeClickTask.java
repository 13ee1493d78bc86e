/*
 * Runs on a native ad click and forwards it to the load task's AdListener.onAdClicked, which calls
 * notifyAdClicked with the ad's wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class NativeClickTask extends InjectUITask {
    final NativeListener nativeListener;
    NativeClickTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {
        nativeListener.loadTask.listener.onAdClicked();
    }
}
