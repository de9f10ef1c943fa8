/*
 * Stand-in for myTarget (com.my.target.common.MyTargetManager): starts the SDK, which needs no id.
 */
package com.my.target.common;

import android.content.Context;

public final class MyTargetManager {

    private static volatile boolean initialized;

    private MyTargetManager() {
    }

    public static void initSdk(Context context) {
        initialized |= context != null;
    }

    /**
     * Whether the SDK has been started; the stand-in's views load only then.
     */
    public static boolean isSdkInitialized() {
        return initialized;
    }
}
