/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Native ad show, click and dismiss events.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
