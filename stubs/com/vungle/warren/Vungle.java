/*
 * Stand-in for the Vungle SDK (com.vungle.warren.Vungle), which cannot be had here: a plain replacement
 * that answers init, load and play through the given callbacks on the main looper, as the SDK does. A
 * load answers loaded for a usable placement once the SDK is initialised and an error otherwise; a
 * bidding placement is playable with the ad markup of its bid. Consent and the COPPA flag are kept as
 * given.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Vungle {

    public enum Consent { OPTED_IN, OPTED_OUT }

    private static volatile boolean initialized;
    private static final Set<String> loadedPlacements = ConcurrentHashMap.newKeySet();
    private static final Set<String> playedMarkups = ConcurrentHashMap.newKeySet();
    private static volatile Consent consent;
    private static volatile String consentMessageVersion;
    private static volatile Boolean userCoppa;

    private Vungle() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(String appId, Context context, InitCallback callback) {
        post(() -> {
            if (context == null || TextUtils.isEmpty(appId)) {
                callback.onError(new VungleException("app id is empty"));
                return;
            }
            initialized = true;
            callback.onSuccess();
        });
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException("Vungle is not initialized"));
            } else if (TextUtils.isEmpty(placementId)) {
                callback.onError(placementId, new VungleException("placement id is empty"));
            } else {
                // Nothing is fetched here: any non-empty placement loads once the SDK is
                // initialised, unlike the real SDK, which requests an ad from its server and can
                // fail when none is served.
                loadedPlacements.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return placementId != null && loadedPlacements.contains(placementId);
    }

    /**
     * A bidding placement can play once the SDK is initialised and the bid's ad markup is at hand; each
     * markup plays once.
     */
    public static boolean canPlayAd(String placementId, String markup) {
        return initialized && !TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(markup)
                && !playedMarkups.contains(markup);
    }

    /**
     * The AdConfig, muted flag included, is ignored in this stub, unlike the real SDK, which
     * applies it to playback.
     */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        boolean playable = placementId != null && loadedPlacements.remove(placementId);
        play(placementId, playable, callback);
    }

    public static void playAd(String placementId, String markup, AdConfig config, PlayAdCallback callback) {
        boolean playable = canPlayAd(placementId, markup);
        if (playable) {
            playedMarkups.add(markup);
        }
        play(placementId, playable, callback);
    }

    /**
     * Plays the ad through to its end: start, viewed, rewarded, end (with its outcome), end.
     */
    private static void play(String placementId, boolean playable, PlayAdCallback callback) {
        // No ad is shown: every callback fires at once in one posted task, unlike the real SDK,
        // which opens a full-screen ad and reports as it plays.
        post(() -> {
            if (!playable) {
                callback.onError(placementId, new VungleException("placement is not ready to play"));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    /**
     * A bid token for a placement, or null before init or without a placement id.
     */
    public static String getAvailableBidTokens(Context context, String placementId, int size) {
        if (!initialized || TextUtils.isEmpty(placementId)) {
            return null;
        }
        // A random UUID takes the place of the bid token that the real SDK builds itself.
        return UUID.randomUUID().toString();
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static Consent getConsentStatus() {
        return consent;
    }

    public static void updateUserCoppaStatus(boolean isUserCoppa) {
        userCoppa = isUserCoppa;
    }

    /**
     * The COPPA flag last given, or null when none was.
     */
    public static Boolean getUserCoppaStatus() {
        return userCoppa;
    }
}
