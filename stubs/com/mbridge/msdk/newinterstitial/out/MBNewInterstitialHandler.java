/*
 * Stand-in for com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler of the Mintegral SDK (com.mbridge.msdk, not served here).
 * No network reaches Mintegral here: load answers no fill through onResourceLoadFail (main thread), isReady is false, show reports onShowFail.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    private static final String NO_FILL = "EXCEPTION_RETURN_EMPTY";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private int mute;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (listener != null) listener.onResourceLoadFail(ids, NO_FILL);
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
