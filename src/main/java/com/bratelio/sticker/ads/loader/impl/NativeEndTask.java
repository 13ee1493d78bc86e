/*
 * Task made when a native ad ends. Its run method is empty, so nothing is forwarded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class NativeEndTask extends InjectUITask {
    final NativeListener nativeListener;
    NativeEndTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {

    }
}
