/*
 * Built for the native ad's onClose callback; run is empty, so a close is not reported onward.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeCloseTask extends InjectUITask {

    final MintegralNativeListener listener;

    MintegralNativeCloseTask(MintegralNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
