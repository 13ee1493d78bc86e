/*
 * Stand-in for com.mbridge.msdk.out.MBSplashLoadListener of the Mintegral SDK (com.mbridge.msdk, not served here).
 * Splash load events.
 */
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean support);

    void onLoadFailed(MBridgeIds ids, String message, int requestType);

    void onLoadSuccessed(MBridgeIds ids, int requestType);
}
