/*
 * Forwards the banner SDK's failure text to onAdFailedToLoad, which stores a code 500 error in
 * startLoad's result holder and releases its wait.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralBannerLoadFailedTask extends InjectUITask {

    final MintegralBannerListener listener;
    final String message;

    MintegralBannerLoadFailedTask(MintegralBannerListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.task.listener.onAdFailedToLoad(message);
    }
}
