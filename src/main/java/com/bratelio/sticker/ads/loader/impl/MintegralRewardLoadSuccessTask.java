/*
 * Built for the reward SDK's onLoadSuccess; run is empty because the load finishes only on video
 * load success.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralRewardLoadSuccessTask extends InjectUITask {

    final MintegralRewardListener listener;

    MintegralRewardLoadSuccessTask(MintegralRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
