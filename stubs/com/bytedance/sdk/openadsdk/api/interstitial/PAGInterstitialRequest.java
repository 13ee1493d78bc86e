/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * An interstitial load request.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
