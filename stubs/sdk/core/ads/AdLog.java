/*
 * Stand-in for the NetMarvel ad engine's logger (sdk.core.ads): writes to logcat while SDK logging is on.
 */
package sdk.core.ads;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "NetAdSDK";
    private static boolean enabled = true;

    private AdLog() {
    }

    /** NetAdSDK.setLogDebug turns the log on or off. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
