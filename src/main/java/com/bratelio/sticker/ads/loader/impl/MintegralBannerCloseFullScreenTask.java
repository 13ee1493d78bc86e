/*
 * Built by MintegralBannerListener for the SDK's closeFullScreen callback; its run does nothing,
 * so the event goes no further.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerCloseFullScreenTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerCloseFullScreenTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
