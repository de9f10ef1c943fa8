/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost), which cannot be had here: a plain
 * replacement that starts with an app id and signature and answers on the main looper, as the SDK does.
 * Privacy answers are kept per standard, the last one given winning.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Chartboost {

    private static final Map<String, DataUseConsent> consents = new ConcurrentHashMap<>();
    private static volatile LoggingLevel loggingLevel = LoggingLevel.NONE;

    private Chartboost() {
    }

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty id and signature succeed here; the SDK also checks them with its
            // servers and can fail.
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature)) {
                callback.onStartCompleted(new StartError("app id or signature is empty"));
            } else {
                callback.onStartCompleted(null);
            }
        });
    }

    public static void setLoggingLevel(LoggingLevel level) {
        // Only stored here; the SDK uses it to set its log output.
        loggingLevel = level;
    }

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.getPrivacyStandard(), consent);
    }

    /**
     * The answer last given for a privacy standard, or null when none was.
     */
    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard) {
        return consents.get(privacyStandard);
    }
}
