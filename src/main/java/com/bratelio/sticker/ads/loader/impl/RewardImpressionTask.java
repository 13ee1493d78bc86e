/*
 * Task that forwards a rewarded-ad impression to the LoadListener, which reports it as an
 * impression on the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardImpressionTask extends InjectUITask {
    final RewardContentCallback contentCallback;

    RewardImpressionTask(RewardContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
        contentCallback.loadedTask.callback.loadTask.listener.onAdImpression();
    }
}
