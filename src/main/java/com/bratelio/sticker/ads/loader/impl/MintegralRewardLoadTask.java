/*
 * Starts loading a reward video bound to the current activity, setting the mute and reward-plus
 * options and the MintegralRewardListener before load().
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.base.PlatformBaseActivity;

class MintegralRewardLoadTask extends InjectUITask {

    final MintegralAdLoader loader;
    final MintegralAdLoader.MintegralAdLoadListener listener;
    final MintegralAdInfo info;
    final AdWrapper wrapper;

    MintegralRewardLoadTask(MintegralAdLoader loader, MintegralAdLoader.MintegralAdLoadListener listener, MintegralAdInfo info, AdWrapper wrapper) {
        this.loader = loader;
        this.listener = listener;
        this.info = info;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        PlatformBaseActivity activity = Platform.currActivity();
        // Without a current activity the load fails at once, reported straight to the listener,
        // and no handler is made.
        if (activity == null) {
            listener.onAdFailedToLoad("current activity is null.");
            return;
        }
        MBRewardVideoHandler mbRewardVideoHandler = new MBRewardVideoHandler(activity, info.getPlacementId(), info.getUnitId());
        mbRewardVideoHandler.playVideoMute(2);
        mbRewardVideoHandler.setRewardPlus(true);
        // The listener gets this task and the handler, so its tasks can store the handler in the
        // wrapper and reach the load listener. It must be attached before load().
        mbRewardVideoHandler.setRewardVideoListener(new MintegralRewardListener(this, mbRewardVideoHandler));
        mbRewardVideoHandler.load();
    }
}
