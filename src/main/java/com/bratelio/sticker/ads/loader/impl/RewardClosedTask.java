/*
 * Task that forwards a rewarded-ad dismissal to the LoadListener, which turns it into extra event
 * 6 with no extras.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardClosedTask extends InjectUITask {
    final RewardContentCallback contentCallback;

    RewardClosedTask(RewardContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    @Override
    public void run() {
        contentCallback.loadedTask.callback.loadTask.listener.onAdClosed();
    }
}
