/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * The assets of a native ad.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

public interface PAGNativeAdData {
    String getTitle();

    String getDescription();

    String getButtonText();

    PAGImageItem getIcon();

    View getMediaView();

    View getAdLogoView();
}
