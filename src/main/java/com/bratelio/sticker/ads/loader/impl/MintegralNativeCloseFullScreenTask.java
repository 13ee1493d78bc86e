/*
 * Built for the native ad's closeFullScreen callback; run is empty, so the event is not passed on.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeCloseFullScreenTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeCloseFullScreenTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
