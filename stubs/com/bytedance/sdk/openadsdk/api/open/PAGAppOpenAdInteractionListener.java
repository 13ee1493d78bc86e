/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * App-open ad show, click and dismiss events.
 */
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
