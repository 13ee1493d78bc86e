/*
 * Queued when a rewarded video starts; its run body is empty, so no event results.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class RewardStartedTask extends InjectUITask {
    final RewardAdListener listener;

    RewardStartedTask(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
