/*
 * Built for the native ad's onLeaveApp callback; run is empty, so nothing is reported onward.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeLeaveAppTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeLeaveAppTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
