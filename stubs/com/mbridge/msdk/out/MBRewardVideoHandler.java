/*
 * Stand-in for com.mbridge.msdk.out.MBRewardVideoHandler of the Mintegral SDK (com.mbridge.msdk, not served here).
 * No network reaches Mintegral here: load answers no fill through onVideoLoadFail (main thread), isReady is false, show reports onShowFail; no reward.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private int mute;
    private boolean rewardPlus;
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    public void setRewardPlus(boolean rewardPlus) {
        this.rewardPlus = rewardPlus;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (listener != null) listener.onVideoLoadFail(ids, MBBannerView.NO_FILL);
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
        main.post(() -> {
            if (listener != null) listener.onShowFail(ids, "ad is not ready");
        });
    }
}
