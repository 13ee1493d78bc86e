/*
 * Turns the three splash load callbacks into tasks run through TaskHelper.exec, each given this
 * listener so it can reach the splash load task and handler. Load success and failure are
 * forwarded; the zoom-out capability report gets its own task. The requestType and support values
 * are not passed on.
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
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean support) {
        // The support flag is dropped, so the zoom-out task runs whether zoom-out is supported or
        // not.
        MintegralSplashZoomOutTask zoomOutTask = new MintegralSplashZoomOutTask(this);
        TaskHelper.exec(zoomOutTask, 0L, 0L);
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message, int requestType) {
        // Only the message is forwarded; the requestType is not.
        MintegralSplashLoadFailedTask loadFailedTask = new MintegralSplashLoadFailedTask(this, message);
        TaskHelper.exec(loadFailedTask, 0L, 0L);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int requestType) {
        MintegralSplashLoadSuccessTask loadSuccessTask = new MintegralSplashLoadSuccessTask(this);
        TaskHelper.exec(loadSuccessTask, 0L, 0L);
    }
}
