/*
 * Forwards each native advanced SDK callback to a dedicated task run through TaskHelper.exec, so
 * no event logic runs inside the callback itself. Each task receives this listener, which gives it
 * the native load task and the native handler. Load outcomes, clicks, impressions, closing,
 * leaving the app and full-screen changes each map to their own task class. Load failure is the
 * only callback that passes the SDK message on, and MBridgeIds is ignored in every callback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.TaskHelper;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

class MintegralNativeListener implements NativeAdvancedAdListener {

    /**
     * The load task that created this listener, through which the callback tasks report.
     */
    final MintegralNativeLoadTask task;
    /**
     * The native handler that issued the load, exposed to the callback tasks.
     */
    final MBNativeAdvancedHandler handler;

    MintegralNativeListener(MintegralNativeLoadTask task, MBNativeAdvancedHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        MintegralNativeCloseFullScreenTask closeFullScreenTask = new MintegralNativeCloseFullScreenTask(this);
        TaskHelper.exec(closeFullScreenTask, 0L, 0L);
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        MintegralNativeClickTask clickTask = new MintegralNativeClickTask(this);
        TaskHelper.exec(clickTask, 0L, 0L);
    }

    @Override
    public void onClose(MBridgeIds mBridgeIds) {
        MintegralNativeCloseTask closeTask = new MintegralNativeCloseTask(this);
        TaskHelper.exec(closeTask, 0L, 0L);
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        MintegralNativeLeaveAppTask leaveAppTask = new MintegralNativeLeaveAppTask(this);
        TaskHelper.exec(leaveAppTask, 0L, 0L);
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        // The failure message is passed on so the task can report it as the load error.
        MintegralNativeLoadFailedTask loadFailedTask = new MintegralNativeLoadFailedTask(this, message);
        TaskHelper.exec(loadFailedTask, 0L, 0L);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        MintegralNativeLoadSuccessTask loadSuccessTask = new MintegralNativeLoadSuccessTask(this);
        TaskHelper.exec(loadSuccessTask, 0L, 0L);
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        MintegralNativeImpressionTask impressionTask = new MintegralNativeImpressionTask(this);
        TaskHelper.exec(impressionTask, 0L, 0L);
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        MintegralNativeShowFullScreenTask showFullScreenTask = new MintegralNativeShowFullScreenTask(this);
        TaskHelper.exec(showFullScreenTask, 0L, 0L);
    }
}
