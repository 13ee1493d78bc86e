/*
 * Stand-in for com.mbridge.msdk.out.RewardVideoListener of the Mintegral SDK (com.mbridge.msdk, not served here).
 * Rewarded video events.
 */
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdShow(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);

    void onLoadSuccess(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String message);

    void onVideoAdClicked(MBridgeIds ids);

    void onVideoComplete(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String message);

    void onVideoLoadSuccess(MBridgeIds ids);
}
