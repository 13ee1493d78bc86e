/*
 * Queued when a rewarded video completes; its empty run body means completion triggers no event.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardCompletedTask extends InjectUITask {
    final RewardAdListener listener;

    RewardCompletedTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
