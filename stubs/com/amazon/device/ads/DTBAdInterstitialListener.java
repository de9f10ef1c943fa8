/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.DTBAdInterstitialListener): hears what a
 * DTBAdInterstitial did.
 */
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdOpen(View view);

    void onImpressionFired(View view);

    void onVideoCompleted(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdClosed(View view);
}
