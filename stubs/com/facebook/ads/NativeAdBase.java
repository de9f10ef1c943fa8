/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdBase): a native ad, and the load
 * settings built for it (listener and bid payload).
 */
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;
        final String bid;

        NativeLoadAdConfig(NativeAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;
        private String bid;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener, bid);
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }
}
