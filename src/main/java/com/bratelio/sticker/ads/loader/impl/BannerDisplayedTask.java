/*
 * Queued for a banner display callback, but its run body is empty, so banner displays never reach
 * notifyAdImpression this way.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class BannerDisplayedTask extends InjectUITask {
    final BannerViewListener listener;

    BannerDisplayedTask(BannerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
