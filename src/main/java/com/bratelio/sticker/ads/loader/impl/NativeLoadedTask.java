/*
 * Runs when a native ad has loaded. The NativeAd is stored in the wrapper first, because the
 * AdListener's onAdLoaded turns an empty wrapper into failure 52.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class NativeLoadedTask extends InjectUITask {
    final NativeListener nativeListener;
    NativeLoadedTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {
        nativeListener.loadTask.wrapper.setAd(nativeListener.ad);
        nativeListener.loadTask.listener.onAdLoaded();
    }
}
