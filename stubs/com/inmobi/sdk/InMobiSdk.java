/*
 * Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk), which cannot be had here: a plain replacement
 * that starts with an account id and answers on the main looper, as the SDK does. The consent object
 * and the age-restriction flag are kept as given.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public final class InMobiSdk {

    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";

    private static volatile boolean initialized;
    private static volatile JSONObject consent;
    private static volatile boolean ageRestricted;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        consent = consentObject;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(accountId)) {
                listener.onInitializationComplete(new Error("account id is empty"));
                return;
            }
            initialized = true;
            listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }

    public static void setIsAgeRestricted(boolean isAgeRestricted) {
        ageRestricted = isAgeRestricted;
    }
}
