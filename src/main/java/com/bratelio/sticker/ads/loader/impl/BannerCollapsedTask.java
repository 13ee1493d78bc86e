/*
 * Reports a banner collapse as extra event 4 with an empty map on the load's wrapper;
 * BannerExpandedTask uses 3 for expansion.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

import java.util.Collections;

class BannerCollapsedTask extends InjectUITask {
    final BannerViewListener listener;

    BannerCollapsedTask(BannerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper, 4, Collections.emptyMap());
    }
}
