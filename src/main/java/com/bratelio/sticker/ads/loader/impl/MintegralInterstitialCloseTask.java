/*
 * On interstitial close, reports event code 9 with no extra data through the loader's
 * notifyAdExtraEvent, for the wrapper that the listener's task holds.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralInterstitialCloseTask extends InjectUITask {

    final MintegralInterstitialListener listener;

    MintegralInterstitialCloseTask(MintegralInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.loader.notifyAdExtraEvent(listener.task.wrapper, 9, null);
    }
}
