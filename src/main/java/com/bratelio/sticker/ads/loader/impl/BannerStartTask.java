/*
 * Task made when a banner starts. Its run method is empty, so the start reaches no listener.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class BannerStartTask extends InjectUITask {
    final BannerListener bannerListener;
    BannerStartTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
