/*
 * Preloads a splash ad, setting zoom-out off, a load timeout and an orientation before the
 * listener is attached.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.mbridge.msdk.out.MBSplashHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.base.Platform;

class MintegralSplashLoadTask extends InjectUITask {

    final MintegralAdLoader loader;
    final MintegralAdLoader.MintegralAdLoadListener listener;
    final MintegralAdInfo info;
    final AdWrapper wrapper;

    MintegralSplashLoadTask(MintegralAdLoader loader, MintegralAdLoader.MintegralAdLoadListener listener, MintegralAdInfo info, AdWrapper wrapper) {
        this.loader = loader;
        this.listener = listener;
        this.info = info;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // The current activity is only checked here, not passed to the handler; without one the
        // load fails at once through the listener.
        if (Platform.currActivity() == null) {
            listener.onAdFailedToLoad("current activity is null.");
            return;
        }
        MBSplashHandler mMBSplashHandler = new MBSplashHandler(info.getPlacementId(), info.getUnitId());
        mMBSplashHandler.setSupportZoomOut(false);
        // The SDK gets the same max loading time that bounds startLoad's wait.
        mMBSplashHandler.setLoadTimeOut(info.getMaxLoadingTime());
        mMBSplashHandler.setOrientation(1);
        mMBSplashHandler.setSplashLoadListener(new MintegralSplashListener(this, mMBSplashHandler));
        // preLoad() starts the load, and the listener must be attached before it so the outcome
        // reaches startLoad.
        mMBSplashHandler.preLoad();
    }
}
