/*
 * Stand-in for com.mbridge.msdk.out.MBNativeAdvancedHandler of the Mintegral SDK (com.mbridge.msdk, not served here).
 * No network reaches Mintegral here: load answers no fill through onLoadFailed (main thread), so there is never an ad view (getAdViewGroup is null).
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class MBNativeAdvancedHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private int width;
    private int height;
    private MBMultiStateEnum closeButtonState = MBMultiStateEnum.undefined;
    private int playMuteState;
    private int autoLoopPlay;
    private NativeAdvancedAdListener listener;
    private boolean released;
    /** The loaded ad's view; stays null, as no ad loads here. */
    private ViewGroup adView;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closeButtonState = state;
    }

    public void setPlayMuteState(int state) {
        playMuteState = state;
    }

    public void autoLoopPlay(int mode) {
        autoLoopPlay = mode;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (!released && listener != null) listener.onLoadFailed(ids, MBBannerView.NO_FILL);
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void onResume() {
        if (adView != null && !released) adView.setVisibility(View.VISIBLE);
    }

    public void release() {
        released = true;
        listener = null;
        adView = null;
    }
}
