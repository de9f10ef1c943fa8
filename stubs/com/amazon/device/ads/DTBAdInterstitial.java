/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdInterstitial), which cannot be had
 * here: fetches the full-screen ad of a bid and answers its listener on the main looper, as the SDK
 * does: loaded for the bid info of a bid, failed without one. A loaded ad shows once and plays to its
 * end: open, impression, video completed, closed.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class DTBAdInterstitial {

    private final FrameLayout adView;
    private final DTBAdInterstitialListener listener;
    private boolean loaded;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.adView = new FrameLayout(context);
        this.listener = listener;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void fetchAd(String bidInfo) {
        post(() -> {
            if (TextUtils.isEmpty(bidInfo)) {
                listener.onAdFailed(adView);
                return;
            }
            loaded = true;
            listener.onAdLoaded(adView);
        });
    }

    /**
     * This stub fires open, impression, video completed and closed in one posted task and never
     * fires clicked or left application, where the SDK shows the ad in its own activity and
     * reports each step as it happens.
     */
    public void show() {
        post(() -> {
            if (!loaded) {
                return;
            }
            loaded = false;
            listener.onAdOpen(adView);
            listener.onImpressionFired(adView);
            listener.onVideoCompleted(adView);
            listener.onAdClosed(adView);
        });
    }
}
