/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.AdRegistration), which cannot be had
 * here: registers the app key the SDK works with; the SDK counts as initialised once a key is given.
 * The consent status is kept as given.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.text.TextUtils;

public final class AdRegistration {

    public enum ConsentStatus { EXPLICIT_YES, EXPLICIT_NO }

    private static volatile AdRegistration instance;
    private static volatile ConsentStatus consentStatus;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null && context != null && !TextUtils.isEmpty(appKey)) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }
}
