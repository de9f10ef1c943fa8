/*
 * Load, show, video and close stages each have their own method, and a video error is reported
 * apart from the load-failure path that also serves unready shows.
 */
package com.net.api;

/**
 * Events of a NetInterstitialAd. A show request on an ad that is not ready comes back as a load failure.
 */
public interface NetInterstitialAdListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(NetAdError error);

    void onInterstitialAdShow();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(NetAdError error);

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
