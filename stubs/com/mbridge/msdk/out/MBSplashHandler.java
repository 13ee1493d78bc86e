/*
 * Stand-in for com.mbridge.msdk.out.MBSplashHandler of the Mintegral SDK (com.mbridge.msdk, not served here).
 * No network reaches Mintegral here: preLoad answers no fill through onLoadFailed (main thread), isReady is false, show reports onShowFailed.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MBSplashHandler {
    private static final int REQUEST_TYPE_PRELOAD = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private boolean supportZoomOut;
    private long loadTimeOut;
    private int orientation;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setSupportZoomOut(boolean support) {
        supportZoomOut = support;
    }

    /**
     * Unlike the Mintegral SDK, which gives up a slow load after this timeout, this stub only
     * stores the value and never reads it.
     */
    public void setLoadTimeOut(long timeOut) {
        loadTimeOut = timeOut;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        main.post(() -> {
            if (loadListener != null) loadListener.onLoadFailed(ids, MBBannerView.NO_FILL, REQUEST_TYPE_PRELOAD);
        });
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity) {
        main.post(() -> {
            if (showListener != null) showListener.onShowFailed(ids, "ad is not ready");
        });
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
        main.removeCallbacksAndMessages(null);
    }
}
