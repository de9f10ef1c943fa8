/*
 * Stand-in for the maker's shared app library (com.common.common): analytics events, which are logged.
 */
package com.common.common;

import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;

public class BaseActivityHelper {

    public static void onNewEvent(String event, HashMap<String, Object> params, int[] platforms) {
        Log.i("BaseActivityHelper", "event " + event + " " + params + " to " + Arrays.toString(platforms));
    }

    public static void onNewEvent(String event, int[] platforms) {
        onNewEvent(event, new HashMap<>(), platforms);
    }
}
