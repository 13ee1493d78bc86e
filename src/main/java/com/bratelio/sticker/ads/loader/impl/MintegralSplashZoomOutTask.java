/*
 * Built when the splash handler reports zoom-out support; run does nothing, and the support flag
 * is never passed to it.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralSplashZoomOutTask extends InjectUITask {

    final MintegralSplashListener listener;

    MintegralSplashZoomOutTask(MintegralSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // DO NOTHING
    }
}
