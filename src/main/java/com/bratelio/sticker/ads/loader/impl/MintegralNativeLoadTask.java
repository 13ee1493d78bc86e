/*
 * Starts loading a native advanced ad bound to the current activity. Its view size, close button,
 * mute and loop settings are all fixed before the listener is attached and load() is called.
 */
package com.bratelio.sticker.ads.loader.impl;

import co.mobiwise.materialintro.utils.Utils;

import com.calrolin.common.utils.injector.InjectUITask;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.base.Platform;
import com.bratelio.sticker.base.PlatformBaseActivity;

class MintegralNativeLoadTask extends InjectUITask {

    final MintegralAdLoader loader;
    final MintegralAdLoader.MintegralAdLoadListener listener;
    final MintegralAdInfo info;
    final AdWrapper wrapper;

    MintegralNativeLoadTask(MintegralAdLoader loader, MintegralAdLoader.MintegralAdLoadListener listener, MintegralAdInfo info, AdWrapper wrapper) {
        this.loader = loader;
        this.listener = listener;
        this.info = info;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        PlatformBaseActivity activity = Platform.currActivity();
        // No current activity means an immediate load failure, reported straight to the listener,
        // and no handler is made.
        if (activity == null) {
            listener.onAdFailedToLoad("current activity is null.");
            return;
        }
        MBNativeAdvancedHandler mBNativeAdvancedHandler = new MBNativeAdvancedHandler(activity, info.getPlacementId(), info.getUnitId());
        // The 320 by 250 size is in dp and goes through Utils.dpToPx, so the pixel size depends on
        // the screen density.
        mBNativeAdvancedHandler.setNativeViewSize(Utils.dpToPx(320), Utils.dpToPx(250));
        mBNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.undefined);
        mBNativeAdvancedHandler.setPlayMuteState(1);
        mBNativeAdvancedHandler.autoLoopPlay(3);
        // Attached before load() so the outcome reaches startLoad. The listener keeps this task to
        // reach the wrapper and the load listener.
        mBNativeAdvancedHandler.setAdListener(new MintegralNativeListener(this, mBNativeAdvancedHandler));
        mBNativeAdvancedHandler.load();
    }
}
