/*
 * Load failures and playback failures come through different methods, both with a NetAdError;
 * onReward carries no amount, only the fact of a reward.
 */
package com.net.api;

/**
 * Events of a NetRewardVideoAd. onReward follows onRewardedVideoAdPlayEnd.
 */
public interface NetRewardVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(NetAdError error);

    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayFailed(NetAdError error);

    void onReward();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayClicked();
}
