/*
 * Starts loading an interstitial bound to the platform's current activity and wires its callbacks
 * to a MintegralInterstitialListener.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.base.PlatformBaseActivity;

class MintegralInterstitialLoadTask extends InjectUITask {

    final MintegralAdLoader loader;
    final MintegralAdLoader.MintegralAdLoadListener listener;
    final MintegralAdInfo info;
    final AdWrapper wrapper;

    MintegralInterstitialLoadTask(MintegralAdLoader loader, MintegralAdLoader.MintegralAdLoadListener listener, MintegralAdInfo info, AdWrapper wrapper) {
        this.loader = loader;
        this.listener = listener;
        this.info = info;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        PlatformBaseActivity activity = Platform.currActivity();
        // With no current activity the load fails at once, reported straight to the listener
        // rather than through a task, and no handler is created.
        if (activity == null) {
            listener.onAdFailedToLoad("current activity is null.");
            return;
        }
        // Placement and unit come from the MintegralAdInfo. This handler is also what the resource
        // success task later stores in the wrapper.
        MBNewInterstitialHandler mMBNewInterstitialHandler = new MBNewInterstitialHandler(activity, info.getPlacementId(), info.getUnitId());
        mMBNewInterstitialHandler.playVideoMute(2);
        // Attached before load() so the load's outcome can reach startLoad's holder; the mute
        // value is set before this.
        mMBNewInterstitialHandler.setInterstitialVideoListener(new MintegralInterstitialListener(this, mMBNewInterstitialHandler));
        mMBNewInterstitialHandler.load();
    }
}
