/*
 * Relays the banner's logged impression to the load listener's onAdImpression, which calls the
 * loader's notifyAdImpression with the same wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerImpressionTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerImpressionTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdImpression();
    }
}
