/*
 * Task made for a banner click. It keeps the banner listener, but its run method is empty, so a
 * click reaches no AdListener callback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class BannerClickTask extends InjectUITask {
    final BannerListener bannerListener;
    BannerClickTask(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        // ignore
    }
}
