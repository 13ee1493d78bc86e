/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.init.PAGConfig of the Pangle SDK (not served
 * here): the app id PAGSdk.init starts with.
 */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private final String appId;

    private PAGConfig(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "PAGConfig{appId=" + appId + "}";
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
