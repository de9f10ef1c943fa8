/*
 * Stand-in for the maker's shared utilities (com.common.common.utils): key-value settings kept in the
 * current application's SharedPreferences.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return UserAppHelper.curApp().getSharedPreferences("common_shared_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
