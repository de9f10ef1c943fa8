/*
 * Stand-in for Unity Ads (com.unity3d.ads.UnityAds), which cannot be had here: a plain replacement that
 * answers init, load and show through the given listeners on the main looper, as the SDK does. An empty
 * game or placement id, a load before init or a show of a placement that is not loaded answer an error.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UnityAds {

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    /**
     * Only COMPLETED exists here; the SDK also reports SKIPPED, which this stub can never give.
     */
    public enum UnityAdsShowCompletionState { COMPLETED }

    private static volatile boolean initialized;
    private static final Set<String> loadedPlacements = ConcurrentHashMap.newKeySet();

    private UnityAds() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        post(() -> {
            if (context == null || TextUtils.isEmpty(gameId)) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "game id is empty");
                return;
            }
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "placement id is empty");
            } else {
                loadedPlacements.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * Plays a loaded placement through to its end: start, then complete. A placement is shown once per
     * load.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        // The activity is never used and nothing is displayed: start and completion are reported
        // together with no click, unlike the SDK, which plays the ad in that activity.
        post(() -> {
            if (placementId == null || !loadedPlacements.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement is not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
