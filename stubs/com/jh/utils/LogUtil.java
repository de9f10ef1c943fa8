/*
 * Stand-in for the maker's ad utilities (com.jh.utils): the ad half's debug log.
 */
package com.jh.utils;

import android.util.Log;

import com.common.common.UserApp;

public class LogUtil {
    private static final String TAG = "AdsLog";

    /**
     * Logs the message in a debug build of the app, or when debug logging is switched on.
     */
    public static void LogDByDebug(String msg) {
        if (UserApp.isDebugVersion() || UserApp.isShowLog()) {
            Log.d(TAG, msg);
        }
    }
}
