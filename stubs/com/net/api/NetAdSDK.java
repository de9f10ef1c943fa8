/*
 * Stand-in for the NetMarvel ad SDK's entry point (com.net.api.NetAdSDK): keeps the settings and starts the
 * SDK. There is no ad server: initialize succeeds for any non-empty app id and fails for an empty one,
 * answering on the main looper.
 */
package com.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sdk.core.ads.AdLog;

public class NetAdSDK {
    public static final int ERROR_EMPTY_APP_ID = 1001;

    private static final NetAdSDK INSTANCE = new NetAdSDK();

    private boolean adDebug;
    private String channel;

    private NetAdSDK() {
    }

    public static NetAdSDK getInstance() {
        return INSTANCE;
    }

    /** Test ads: only the real ad server reads it. */
    public void setAdDebug(boolean adDebug) {
        this.adDebug = adDebug;
    }

    public void setLogDebug(boolean logDebug) {
        AdLog.setEnabled(logDebug);
    }

    /** Channel tag: only the real ad server reads it. */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void initialize(Context context, String appId, NetmarvelInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.initFail("app id is empty", ERROR_EMPTY_APP_ID);
                return;
            }
            AdLog.log("initialized, appId = " + appId + ", channel = " + channel + ", adDebug = " + adDebug);
            listener.initSuccess();
        });
    }
}
