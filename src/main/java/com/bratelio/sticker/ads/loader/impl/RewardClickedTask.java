/*
 * Task that forwards a rewarded-ad click to the request's LoadListener, which reports it as a
 * click on the wrapper.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardClickedTask extends InjectUITask {
    final RewardContentCallback contentCallback;

    RewardClickedTask(RewardContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
        contentCallback.loadedTask.callback.loadTask.listener.onAdClicked();
    }
}
