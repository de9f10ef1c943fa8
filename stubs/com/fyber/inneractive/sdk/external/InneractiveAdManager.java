/*
 * Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external.InneractiveAdManager),
 * which cannot be had here: starts with an app id and answers its listener on the main looper, as the
 * SDK does. GDPR consent and the child-audience flag are kept as given.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InneractiveAdManager {

    private static volatile Boolean gdprConsent;
    private static volatile boolean audienceIsAChild;

    private InneractiveAdManager() {
    }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFyberMarketplaceInitialized(
                context == null || TextUtils.isEmpty(appId)
                        ? OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID
                        : OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY));
    }

    public static void setGdprConsent(boolean wasGdprConsentGiven) {
        gdprConsent = wasGdprConsentGiven;
    }

    public static void currentAudienceIsAChild() {
        audienceIsAChild = true;
    }
}
