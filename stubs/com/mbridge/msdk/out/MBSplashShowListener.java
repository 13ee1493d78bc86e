/*
 * Stand-in for com.mbridge.msdk.out.MBSplashShowListener of the Mintegral SDK (com.mbridge.msdk, not served here).
 * Splash show events.
 */
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onAdClicked(MBridgeIds ids);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);

    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onDismiss(MBridgeIds ids, int dismissType);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);
}
