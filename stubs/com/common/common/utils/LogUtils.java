/*
 * Stand-in for the maker's shared utilities (com.common.common.utils): logging.
 */
package com.common.common.utils;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
