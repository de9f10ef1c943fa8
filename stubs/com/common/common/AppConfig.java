/*
 * Stand-in for the maker's shared app library (com.common.common): the app's settings, which the app sets
 * by name when it starts (for example "AppLocation", "LoginSupportFlags", "AccountServerUrl").
 */
package com.common.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppConfig {

    private static final Map<String, String> values = new ConcurrentHashMap<>();

    /**
     * Sets a setting; null removes it.
     */
    public static void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
