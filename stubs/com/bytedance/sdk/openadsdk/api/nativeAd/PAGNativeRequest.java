/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * A native ad load request.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
