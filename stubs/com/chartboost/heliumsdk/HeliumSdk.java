/*
 * Stand-in for Chartboost Mediation / Helium (com.chartboost.heliumsdk.HeliumSdk), which cannot be had
 * here: starts with an app id and signature and answers its listener on the main looper, as the SDK
 * does. The GDPR settings are kept as given.
 */
package com.chartboost.heliumsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class HeliumSdk {

    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }

    private static volatile boolean started;
    private static volatile boolean subjectToGDPR;
    private static volatile boolean userHasGivenConsent;

    private HeliumSdk() {
    }

    /**
     * options: the SDK's start options; the stand-in has none and takes null.
     */
    public static void start(Context context, String appId, String appSignature, Object options,
                             HeliumSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)) {
                listener.didInitialize(new Error("app id or signature is empty"));
                return;
            }
            started = true;
            listener.didInitialize(null);
        });
    }

    /**
     * Whether a start has succeeded; the stand-in's banners load only then.
     */
    public static boolean isStarted() {
        return started;
    }

    /**
     * Both GDPR flags are only stored here, and nothing reads them; the SDK passes them on to its
     * ad partners.
     */
    public static void setSubjectToGDPR(boolean isSubject) {
        subjectToGDPR = isSubject;
    }

    public static void setUserHasGivenConsent(boolean hasGivenConsent) {
        userHasGivenConsent = hasGivenConsent;
    }
}
