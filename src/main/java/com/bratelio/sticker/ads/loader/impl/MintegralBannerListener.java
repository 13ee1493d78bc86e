/*
 * Forwards every banner SDK callback to its own task object and runs that task through
 * TaskHelper.exec, so no event logic runs inside the callback itself. Each task receives this
 * listener, which gives it the banner load task and the banner view. Load failure is the only
 * callback whose SDK message reaches its task. The MBridgeIds argument is ignored in every
 * callback.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.TaskHelper;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

class MintegralBannerListener implements BannerAdListener {

    /**
     * The load task that registered this listener, exposed so the callback tasks can report back
     * through it.
     */
    final MintegralBannerLoadTask task;
    /**
     * The banner view these callbacks belong to, kept for tasks that need to act on it.
     */
    final MBBannerView view;

    MintegralBannerListener(MintegralBannerLoadTask task, MBBannerView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        MintegralBannerCloseFullScreenTask closeFullScreenTask = new MintegralBannerCloseFullScreenTask(this);
        TaskHelper.exec(closeFullScreenTask, 0L, 0L);
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        MintegralBannerClickTask clickTask = new MintegralBannerClickTask(this);
        TaskHelper.exec(clickTask, 0L, 0L);
    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        MintegralBannerCloseTask closeTask = new MintegralBannerCloseTask(this);
        TaskHelper.exec(closeTask, 0L, 0L);
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        MintegralBannerLeaveAppTask leaveAppTask = new MintegralBannerLeaveAppTask(this);
        TaskHelper.exec(leaveAppTask, 0L, 0L);
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
        // Of all the banner callbacks, only this one passes the SDK message on to its task.
        MintegralBannerLoadFailedTask loadFailedTask = new MintegralBannerLoadFailedTask(this, message);
        TaskHelper.exec(loadFailedTask, 0L, 0L);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        MintegralBannerLoadSuccessTask loadSuccessTask = new MintegralBannerLoadSuccessTask(this);
        TaskHelper.exec(loadSuccessTask, 0L, 0L);
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        MintegralBannerImpressionTask impressionTask = new MintegralBannerImpressionTask(this);
        TaskHelper.exec(impressionTask, 0L, 0L);
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        MintegralBannerShowFullScreenTask showFullScreenTask = new MintegralBannerShowFullScreenTask(this);
        TaskHelper.exec(showFullScreenTask, 0L, 0L);
    }
}
