/*
 * Built for the banner's onCloseBanner callback; run is empty, so a banner close is not passed on.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerCloseTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerCloseTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
