/*
 * Task made when a banner ad ends. Its run method is empty, so the end of a banner is not reported
 * to any listener.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class BannerEndTask extends InjectUITask {
    final BannerListener bannerListener;
    BannerEndTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
