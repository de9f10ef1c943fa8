/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk.MBridgeSDK), which cannot be had here: a plain
 * replacement that starts with an app id and app key and answers on the main looper, as the SDK does.
 * Consent, private-info and COPPA settings are kept as given.
 */
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MBridgeSDK {

    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    private static volatile boolean initialized;
    private final Map<String, Integer> privateInfoTypes = new ConcurrentHashMap<>();
    private volatile Integer consentStatus;
    private volatile Boolean coppaStatus;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(configuration.get(APP_ID)) || TextUtils.isEmpty(configuration.get(APP_KEY))) {
                listener.onInitFail("app id or app key is empty");
                return;
            }
            initialized = true;
            listener.onInitSuccess();
        });
    }

    /**
     * Whether an init has succeeded; the stand-in's ad handlers load only then.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Consent, private-info and COPPA values are only stored here and nothing reads them, unlike
     * the SDK, which applies them to what it collects and serves.
     */
    public void setUserPrivateInfoType(Context context, String type, int value) {
        privateInfoTypes.put(type, value);
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setCoppaStatus(Context context, boolean isCoppa) {
        coppaStatus = isCoppa;
    }
}
