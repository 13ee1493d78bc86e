/*
 * Task made when a native ad starts. Its run method is empty, so nothing is forwarded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class NativeStartTask extends InjectUITask {
    final NativeListener nativeListener;
    NativeStartTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {

    }
}
