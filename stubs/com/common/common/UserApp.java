/*
 * Stand-in for the maker's shared app library (com.common.common): the application-wide flags, read from
 * the application that UserAppHelper holds.
 */
package com.common.common;

import android.app.Application;
import android.util.Log;

public class UserApp {

    public static Application curApp() {
        return UserAppHelper.curApp();
    }

    public static boolean isDebugVersion() {
        return UserAppHelper.isDebugVersion();
    }

    /**
     * Plain logs are shown when debug logging is on for this tag.
     */
    public static boolean isShowLog() {
        return Log.isLoggable("UserApp", Log.DEBUG);
    }
}
