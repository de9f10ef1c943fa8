/*
 * Stand-in for the maker's shared app library (com.common.common.login): the login types the app supports,
 * from the "LoginSupportFlags" setting (login type numbers such as "0,1"; tourist login "0" when unset).
 */
package com.common.common.login;

import android.content.Context;

import com.common.common.AppConfig;

public class LoginConfig {

    public static String getSupportFlags(Context context) {
        return AppConfig.getString("LoginSupportFlags", "0");
    }
}
