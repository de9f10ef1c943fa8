/*
 * Stand-in for the game engine's bridge (com.common.game): the engine is not here, so each callback is
 * logged with its arguments and kept in CALLS, e.g. "serverLoginResultCallBack[1]".
 */
package com.common.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserGameHelper {

    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    private static void report(String name, Object... args) {
        String call = name + Arrays.toString(args);
        Log.i("UserGameHelper", call);
        CALLS.add(call);
    }

    public static void serverLoginGetDataCallBack(int result, String key, String value) {
        report("serverLoginGetDataCallBack", result, key, value);
    }

    public static void serverNoUiLoginTokenInvalidCallBack() {
        report("serverNoUiLoginTokenInvalidCallBack");
    }

    public static void serverLoginResultCallBack(int result) {
        report("serverLoginResultCallBack", result);
    }

    public static void serverNoUiGetCustomServerDataCallBack(String result, String key, String value) {
        report("serverNoUiGetCustomServerDataCallBack", result, key, value);
    }

    public static void serverLoginUserCenterCloseCallBack() {
        report("serverLoginUserCenterCloseCallBack");
    }

    public static void loginGetUserDataCallback(int result, String key, String value) {
        report("loginGetUserDataCallback", result, key, value);
    }

    public static void loginUploadUserDataCallback(int result, String key) {
        report("loginUploadUserDataCallback", result, key);
    }

    public static void loginAppServerCallback(int result, String userInfo) {
        report("loginAppServerCallback", result, userInfo);
    }

    public static void serverNoUiLoginUpdatePhoneMailCallBack(String result) {
        report("serverNoUiLoginUpdatePhoneMailCallBack", result);
    }

    public static void serverLoginUserOverCallBack() {
        report("serverLoginUserOverCallBack");
    }

    public static void loginCallback(int result, String info) {
        report("loginCallback", result, info);
    }

    public static void serverLoginStateExitCallBack() {
        report("serverLoginStateExitCallBack");
    }

    public static void serverLoginStateInvalidCallBack() {
        report("serverLoginStateInvalidCallBack");
    }

    public static void serverLoginUploadDataCallBack(int result, String key) {
        report("serverLoginUploadDataCallBack", result, key);
    }

    public static void serverNoUiLogoutCallBack(String status) {
        report("serverNoUiLogoutCallBack", status);
    }

    public static void serverNoUiUploadCustomServerDataCallBack(String result, String key) {
        report("serverNoUiUploadCustomServerDataCallBack", result, key);
    }

    public static void serverNoUiLoginBindCallBack(String status) {
        report("serverNoUiLoginBindCallBack", status);
    }

    public static void serverNoUiLoginUnBindCallBack(String status) {
        report("serverNoUiLoginUnBindCallBack", status);
    }

    public static void serverNoUiLoginAccountExitCallBack() {
        report("serverNoUiLoginAccountExitCallBack");
    }

    public static void serverNoUiLoginCallBack(String status) {
        report("serverNoUiLoginCallBack", status);
    }
}
