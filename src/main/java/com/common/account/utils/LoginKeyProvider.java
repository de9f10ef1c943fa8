/*
 * Builds a fresh map of third-party login keys on each call, reading two AppConfig settings per
 * name.
 */
package com.common.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.account.bean.LoginKey;
import com.common.common.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's keys with the third-party logins, from the settings "&lt;name&gt;AppId" and "&lt;name&gt;AppKey".
 */
public class LoginKeyProvider {
    private static final String[] NAMES = {"Wechat", "QQ"};

    /**
     * By login name; a login whose app id is not set is left out.
     */
    public static Map<String, LoginKey> getLoginKeys(Context context) {
        Map<String, LoginKey> keys = new HashMap<>();
        for (String name : NAMES) {
            // For "QQ" this reads "QQAppId" and then "QQAppKey"; an id that is set with no key
            // still gets an entry, with an empty string as its key.
            String appId = AppConfig.getString(name + "AppId", "");
            if (!TextUtils.isEmpty(appId)) {
                keys.put(name, new LoginKey(appId, AppConfig.getString(name + "AppKey", "")));
            }
        }
        return keys;
    }
}
