/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * A rewarded ad load request.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
