/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * An app-open ad load request.
 */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
}
