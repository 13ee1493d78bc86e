/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * A banner's width and height in dp.
 */
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    private final int width;
    private final int height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
