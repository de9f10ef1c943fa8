/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AdSettings): whether the app's audience
 * includes children, kept as given.
 */
package com.facebook.ads;

public final class AdSettings {

    private static volatile boolean mixedAudience;

    private AdSettings() {
    }

    public static void setMixedAudience(boolean isMixedAudience) {
        mixedAudience = isMixedAudience;
    }
}
