/*
 * Stand-in for the maker's shared app library (com.common.common.login): the logged-in user as the game
 * receives it, in JSON.
 */
package com.common.common.login;

import android.content.Context;

import com.google.gson.Gson;

public class UserInfo {

    private final String userId;
    private final String token;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String toString(Context context) {
        return new Gson().toJson(this);
    }
}
