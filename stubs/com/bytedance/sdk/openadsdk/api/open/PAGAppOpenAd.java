/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd), which cannot be had here: a
 * plain app-open ad. A load answers on the main looper, as the SDK does: an ad for a slot id once PAGSdk
 * has started, an error otherwise. A loaded ad shows once: showed, then dismissed.
 */
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGAppOpenAd {

    private static final int ERROR_NOT_INITIALIZED = 4001;
    private static final int ERROR_INVALID_SLOT = 4002;

    private PAGAppOpenAdInteractionListener interactionListener;
    private boolean shown;

    private PAGAppOpenAd() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(ERROR_NOT_INITIALIZED, "Pangle SDK is not initialized");
            } else if (TextUtils.isEmpty(slotId)) {
                listener.onError(ERROR_INVALID_SLOT, "slot id is empty");
            } else {
                listener.onAdLoaded(new PAGAppOpenAd());
            }
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        post(() -> {
            PAGAppOpenAdInteractionListener current = interactionListener;
            if (shown || current == null) {
                return;
            }
            // Showed and dismissed are called back to back in one posted task and clicked never
            // is, unlike the SDK, which displays the ad full screen and calls each as the user
            // acts.
            shown = true;
            current.onAdShowed();
            current.onAdDismissed();
        });
    }
}
