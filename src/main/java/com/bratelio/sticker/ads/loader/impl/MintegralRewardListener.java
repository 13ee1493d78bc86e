/*
 * Forwards each reward video SDK callback to a dedicated task run through TaskHelper.exec, passing
 * this listener so the task can reach the reward load task and the video handler. The SDK reports
 * loading twice, through onLoadSuccess and onVideoLoadSuccess, and each has its own task. Which of
 * the two finishes the load is therefore decided inside those tasks. Of the two failure callbacks,
 * only video load failure carries its message forward. RewardInfo and MBridgeIds are never passed
 * on.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.TaskHelper;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

class MintegralRewardListener implements RewardVideoListener {

    final MintegralRewardLoadTask task;
    /**
     * The reward video handler that issued the load, exposed to the callback tasks.
     */
    final MBRewardVideoHandler handler;

    MintegralRewardListener(MintegralRewardLoadTask task, MBRewardVideoHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The RewardInfo delivered on close is not forwarded, so the close task gets no reward
        // details.
        MintegralRewardCloseTask closeTask = new MintegralRewardCloseTask(this);
        TaskHelper.exec(closeTask, 0L, 0L);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        MintegralRewardImpressionTask impressionTask = new MintegralRewardImpressionTask(this);
        TaskHelper.exec(impressionTask, 0L, 0L);
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        MintegralRewardEndcardShowTask endcardShowTask = new MintegralRewardEndcardShowTask(this);
        TaskHelper.exec(endcardShowTask, 0L, 0L);
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        // The earlier of the two load-success signals; video readiness arrives separately in
        // onVideoLoadSuccess.
        MintegralRewardLoadSuccessTask loadSuccessTask = new MintegralRewardLoadSuccessTask(this);
        TaskHelper.exec(loadSuccessTask, 0L, 0L);
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        // The show-failure message is dropped, unlike the message from video load failure.
        MintegralRewardShowFailedTask showFailedTask = new MintegralRewardShowFailedTask(this);
        TaskHelper.exec(showFailedTask, 0L, 0L);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        MintegralRewardClickTask clickTask = new MintegralRewardClickTask(this);
        TaskHelper.exec(clickTask, 0L, 0L);
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        MintegralRewardVideoCompleteTask videoCompleteTask = new MintegralRewardVideoCompleteTask(this);
        TaskHelper.exec(videoCompleteTask, 0L, 0L);
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
        // The only reward callback that forwards its SDK message, so a load error can carry the
        // reason.
        MintegralRewardVideoLoadFailedTask videoLoadFailedTask = new MintegralRewardVideoLoadFailedTask(this, message);
        TaskHelper.exec(videoLoadFailedTask, 0L, 0L);
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        MintegralRewardVideoLoadSuccessTask videoLoadSuccessTask = new MintegralRewardVideoLoadSuccessTask(this);
        TaskHelper.exec(videoLoadSuccessTask, 0L, 0L);
    }
}
