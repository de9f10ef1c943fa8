/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api.init.PAGSdk), which cannot be had here: a
 * plain replacement that starts with an app id and answers on the main looper, as the SDK does.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class PAGSdk {

    private static final int ERROR_INVALID_APP_ID = 4000;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static volatile boolean initSuccess;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || TextUtils.isEmpty(config.appId)) {
                callback.fail(ERROR_INVALID_APP_ID, "app id is empty");
                return;
            }
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
