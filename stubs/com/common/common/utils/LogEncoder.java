/*
 * Stand-in for the maker's shared utilities (com.common.common.utils): the text of release logs, Base64.
 */
package com.common.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class LogEncoder {

    public static String encode(String msg) {
        return Base64.encodeToString(String.valueOf(msg).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
