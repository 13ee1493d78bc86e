/*
 * Turns the reward video's onAdShow into onAdImpression, so showing the ad counts as its
 * impression.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardImpressionTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardImpressionTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.listener.onAdImpression();
    }
}
