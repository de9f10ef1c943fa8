/*
 * Stand-in for InMobi (com.inmobi.ads.InMobiInterstitial), which cannot be had here: a plain
 * full-screen ad that answers its listener on the main looper, as the SDK does. A fetch succeeds for a
 * placement id above 0 once InMobiSdk is initialised, with the stand-in's floor bid; a shown ad plays
 * through to its end: will display, displayed, rewards unlocked, dismissed.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

public class InMobiInterstitial {

    private final long placementId;
    private final InterstitialAdEventListener listener;
    private AdMetaInfo fetched;
    private boolean ready;

    private final PreloadManager preloadManager = new PreloadManager() {
        @Override
        public void preload() {
            post(() -> {
                String error = fetch();
                if (error != null) {
                    listener.onAdFetchFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(error));
                } else {
                    listener.onAdFetchSuccessful(InMobiInterstitial.this, fetched);
                }
            });
        }

        @Override
        public void load() {
            post(() -> {
                if (fetched == null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus("no ad was preloaded"));
                    return;
                }
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this, fetched);
            });
        }
    };

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Fetches an ad for the placement; gives the reason when there is none.
     */
    private String fetch() {
        fetched = null;
        String error = fetchError(placementId);
        if (error == null) {
            fetched = new AdMetaInfo(AdMetaInfo.FLOOR_BID);
        }
        return error;
    }

    static String fetchError(long placementId) {
        if (!InMobiSdk.isSDKInitialized()) {
            return "InMobi SDK is not initialized";
        }
        return placementId <= 0 ? "invalid placement id" : null;
    }

    public PreloadManager getPreloadManager() {
        return preloadManager;
    }

    public void load() {
        post(() -> {
            String error = fetch();
            if (error != null) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(error));
                return;
            }
            listener.onAdFetchSuccessful(this, fetched);
            ready = true;
            listener.onAdLoadSucceeded(this, fetched);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        post(() -> {
            if (!ready) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            AdMetaInfo shown = fetched;
            fetched = null;
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, shown);
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }
}
