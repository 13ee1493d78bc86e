/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * An image asset of a native ad.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
    private final String imageUrl;

    public PAGImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
