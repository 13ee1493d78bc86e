/*
 * Forwards each new-interstitial SDK callback to a dedicated task run through TaskHelper.exec,
 * passing this listener so the task can reach the interstitial load task and its handler. Loading
 * is reported in stages: campaign load success, then resource load success or failure. Each of
 * these stages has its own task, so which one completes the load is decided inside the tasks.
 * Display events such as show, end card, video complete, click and the two kinds of close each map
 * to a separate task. The MBridgeIds and RewardInfo arguments are never forwarded.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.TaskHelper;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

class MintegralInterstitialListener implements NewInterstitialListener {

    final MintegralInterstitialLoadTask task;
    /**
     * The interstitial handler that issued the load, kept for tasks that need it later, for
     * example to show the ad.
     */
    final MBNewInterstitialHandler handler;

    MintegralInterstitialListener(MintegralInterstitialLoadTask task, MBNewInterstitialHandler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        MintegralInterstitialClickTask clickTask = new MintegralInterstitialClickTask(this);
        TaskHelper.exec(clickTask, 0L, 0L);
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The RewardInfo is dropped here and in the reward-close callback, so neither task sees
        // reward details.
        MintegralInterstitialCloseTask closeTask = new MintegralInterstitialCloseTask(this);
        TaskHelper.exec(closeTask, 0L, 0L);
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        MintegralInterstitialCloseWithRewardTask closeWithRewardTask = new MintegralInterstitialCloseWithRewardTask(this);
        TaskHelper.exec(closeWithRewardTask, 0L, 0L);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        MintegralInterstitialImpressionTask impressionTask = new MintegralInterstitialImpressionTask(this);
        TaskHelper.exec(impressionTask, 0L, 0L);
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        MintegralInterstitialEndcardShowTask endcardShowTask = new MintegralInterstitialEndcardShowTask(this);
        TaskHelper.exec(endcardShowTask, 0L, 0L);
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
        // Campaign success is only the first stage; resource loading reports separately through
        // the callbacks below.
        MintegralInterstitialCampaignLoadSuccessTask loadSuccessTask = new MintegralInterstitialCampaignLoadSuccessTask(this);
        TaskHelper.exec(loadSuccessTask, 0L, 0L);
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
        // Resource failure is the only interstitial callback that passes its message on.
        MintegralInterstitialResourceLoadFailedTask resourceLoadFailedTask = new MintegralInterstitialResourceLoadFailedTask(this, message);
        TaskHelper.exec(resourceLoadFailedTask, 0L, 0L);
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        MintegralInterstitialResourceLoadSuccessTask resourceLoadSuccessTask = new MintegralInterstitialResourceLoadSuccessTask(this);
        TaskHelper.exec(resourceLoadSuccessTask, 0L, 0L);
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String message) {
        // Unlike resource load failure, the show-failure message is not passed to its task.
        MintegralInterstitialShowFailedTask showFailedTask = new MintegralInterstitialShowFailedTask(this);
        TaskHelper.exec(showFailedTask, 0L, 0L);
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        MintegralInterstitialVideoCompleteTask videoCompleteTask = new MintegralInterstitialVideoCompleteTask(this);
        TaskHelper.exec(videoCompleteTask, 0L, 0L);
    }
}
