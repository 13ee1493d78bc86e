/*
 * Task made when a native ad sends the user out of the app. Its run method is empty, so nothing is
 * reported.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class NativeLeaveAppTask extends InjectUITask {
    final NativeListener nativeListener;
    NativeLeaveAppTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {

    }
}
