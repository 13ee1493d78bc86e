/*
 * Built for the banner's onLeaveApp callback; run is empty, so leaving the app is not reported
 * onward.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerLeaveAppTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerLeaveAppTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
