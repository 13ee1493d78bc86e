/*
 * Task made when a banner sends the user out of the app. Its run method is empty, so nothing is
 * reported.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class BannerLeaveAppTask extends InjectUITask {
    final BannerListener bannerListener;
    BannerLeaveAppTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
