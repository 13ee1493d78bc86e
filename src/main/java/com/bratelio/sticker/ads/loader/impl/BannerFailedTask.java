/*
 * Carries the Vungle error from a failed banner load. When run, it passes the error's code and
 * message to the load task's AdListener.onAdLoadFailed, where the failure can become the load
 * result.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.VungleError;

class BannerFailedTask extends InjectUITask {
    final VungleError error;
    final BannerListener bannerListener;
    BannerFailedTask(BannerListener bannerListener, VungleError error) {
        this.bannerListener = bannerListener;
        this.error = error;
    }

    @Override
    public void run() {
        bannerListener.loadTask.listener.onAdLoadFailed(error.getCode(), error.getErrorMessage());
    }
}
