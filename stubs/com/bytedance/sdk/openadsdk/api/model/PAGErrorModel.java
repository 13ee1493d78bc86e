/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.model.PAGErrorModel of the Pangle SDK (com.pangle.global:pag-sdk, not served here).
 * An error code and message.
 */
package com.bytedance.sdk.openadsdk.api.model;

public class PAGErrorModel {
    private final int errorCode;
    private final String errorMessage;

    public PAGErrorModel(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
