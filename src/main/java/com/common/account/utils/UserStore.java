/*
 * Reads and clears the stored user record, kept as JSON through SharedPreferencesUtil. It builds
 * the game's UserInfo from LoginManager's token and user id, not from that record.
 */
package com.common.account.utils;

import android.text.TextUtils;

import com.common.common.login.UserInfo;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import game.login.bridge.LoginManager;

/**
 * 用户信息持久化类: the current user's record kept under "login_user_info_current" (which
 * LoginCacheCleaner clears too), and the logged-in user as the game receives it.
 */
public class UserStore {
    private static final String KEY = "login_user_info_current";

    /**
     * The stored record's values ("token", "userId", ...); empty when none is stored.
     */
    public Map<String, Object> loadCachedData() {
        String json = SharedPreferencesUtil.getInstance().getString(KEY, "");
        // An empty string is the "nothing stored" mark, the one clear writes. A stored "null" also
        // parses to null and gives an empty map.
        Map<String, Object> data = TextUtils.isEmpty(json) ? null
                : new Gson().<Map<String, Object>>fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
        // Each call without a stored record returns a new empty map.
        return data == null ? new HashMap<>() : data;
    }

    /**
     * The logged-in user, or null while no token is stored.
     */
    public UserInfo loadUserInfo() {
        String token = LoginManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return new UserInfo(LoginManager.getInstance().getUserId(), token);
    }

    public void clear() {
        SharedPreferencesUtil.getInstance().setString(KEY, "");
    }
}
