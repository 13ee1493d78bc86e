/*
 * Built for the native ad's showFullScreen callback; run is empty, so the event ends here.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeShowFullScreenTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeShowFullScreenTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
