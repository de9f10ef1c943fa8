/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.init.PAGConfig): the app id PAGSdk starts with,
 * and the privacy settings the SDK keeps (-1 while unset, 1 for consent / a child, 0 for neither).
 */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    private static volatile int gdprConsent = -1;
    private static volatile int childDirected = -1;

    final String appId;

    PAGConfig(String appId) {
        this.appId = appId;
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }

    public static int getGDPRConsent() {
        return gdprConsent;
    }

    public static void setChildDirected(int type) {
        childDirected = type;
    }

    public static int getChildDirected() {
        return childDirected;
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
