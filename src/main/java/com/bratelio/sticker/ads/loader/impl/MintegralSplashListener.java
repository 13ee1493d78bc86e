/*
 * Receives the splash handler's load callbacks and defers each one by wrapping it in a task handed
 * to TaskHelper.exec. On success the handler is stored as the ad, and on failure the SDK's text is
 * passed on. The integer each load callback receives, and the zoom-out support flag, are dropped.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.TaskHelper;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;

class MintegralSplashListener implements MBSplashLoadListener {

    final MintegralSplashLoadTask task;
    final MBSplashHandler handler;

    MintegralSplashListener(MintegralSplashLoadTask task, MBSplashHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {
        MintegralSplashZoomOutTask zoomOutTask = new MintegralSplashZoomOutTask(this);
        TaskHelper.exec(zoomOutTask, 0L, 0L);
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
        MintegralSplashLoadFailedTask loadFailedTask = new MintegralSplashLoadFailedTask(this, s);
        TaskHelper.exec(loadFailedTask, 0L, 0L);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        MintegralSplashLoadSuccessTask loadSuccessTask = new MintegralSplashLoadSuccessTask(this);
        TaskHelper.exec(loadSuccessTask, 0L, 0L);
    }
}
