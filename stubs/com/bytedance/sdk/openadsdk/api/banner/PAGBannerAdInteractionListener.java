/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * Banner show, click and dismiss events.
 */
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
