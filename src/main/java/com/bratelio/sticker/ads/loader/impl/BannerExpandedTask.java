/*
 * Reports a banner expansion as extra event 3 with an empty map on the load's wrapper;
 * BannerCollapsedTask uses 4 for collapse.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

import java.util.Collections;

class BannerExpandedTask extends InjectUITask {
    final BannerViewListener listener;

    BannerExpandedTask(BannerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper, 3, Collections.emptyMap());
    }
}
