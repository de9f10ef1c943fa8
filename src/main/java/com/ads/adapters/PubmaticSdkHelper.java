/*
 * The PubMatic helper. initPlatforSDK reports success at once, so the base marks the SDK ready and
 * tells the waiting listeners. isNumeric checks that a string holds only ASCII digits.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

/**
 * Lazy singleton for the PubMatic SDK. The SDK needs no start call, so init succeeds at once and the
 * waiting adapters create their ads.
 */
public class PubmaticSdkHelper extends SdkInitManagerBase {
    static PubmaticSdkHelper instance;

    private PubmaticSdkHelper() {
        TAG = "PubmaticSdkHelper ";
    }

    public static PubmaticSdkHelper getInstance() {
        if (instance == null) {
            synchronized (PubmaticSdkHelper.class) {
                if (instance == null) {
                    instance = new PubmaticSdkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True only for a non-empty string of the digits 0-9, such as a profile id.
     */
    public static boolean isNumeric(String str) {
        // Null and empty strings both give false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any other character gives false, including a sign, a space or a non-ASCII digit. For
            // example, "123" is true, while "12a" and "-5" are false.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }
}
