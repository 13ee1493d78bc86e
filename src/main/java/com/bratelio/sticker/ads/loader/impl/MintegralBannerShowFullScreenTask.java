/*
 * Built for the banner's showFullScreen callback; its run is empty, so the event ends here.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerShowFullScreenTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerShowFullScreenTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
