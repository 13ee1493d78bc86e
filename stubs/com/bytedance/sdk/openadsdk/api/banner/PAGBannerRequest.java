/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * A banner load request of one size.
 */
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    private final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "PAGBannerRequest{" + size + "}";
    }
}
