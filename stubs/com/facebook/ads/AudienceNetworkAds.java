/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds), which cannot be had here:
 * starts the SDK, which needs no id, and answers its listener on the main looper, as the SDK does.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Any non-null context succeeds here without a network call, while the SDK can
                // report failure.
                InitResult result = context == null ? new InitResult(false, "no context")
                        : new InitResult(true, "initialized");
                initialized |= result.isSuccess();
                if (listener != null) {
                    listener.onInitialized(result);
                }
            });
        }
    }

    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
