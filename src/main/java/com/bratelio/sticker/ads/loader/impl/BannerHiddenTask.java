/*
 * Queued for a banner hidden callback; its run body is empty, so hiding a banner produces no close
 * event.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class BannerHiddenTask extends InjectUITask {
    final BannerViewListener listener;

    BannerHiddenTask(BannerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
