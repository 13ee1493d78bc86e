/*
 * Relays a banner click from MintegralBannerListener to the load listener's onAdClicked, which
 * calls the loader's notifyAdClicked for the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerClickTask extends InjectUITask {

    final MintegralBannerListener listener;

    MintegralBannerClickTask(MintegralBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdClicked();
    }
}
