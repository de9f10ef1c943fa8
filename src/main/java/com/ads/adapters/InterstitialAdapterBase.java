/*
 * The interstitial adapter base. Subclasses provide show and loaded state, and report events
 * through notify methods that reach the host's AdListener; the load outcome stops the request
 * clock first.
 */
package com.ads.adapters;

import android.content.Context;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.AdListener;

/**
 * Base of the interstitial adapters. The host creates an adapter with an Activity, its configs and a
 * listener; a bidding adapter first gets startBid and onBidResult; then the host requests the ad with
 * handle, shows it with startShowAd and ends it with finish. Every notify method passes its event on to
 * the host's listener.
 */
public abstract class InterstitialAdapterBase extends BiddingAdapterBase {

    /**
     * The same object also serves as the BidListener handed to super.
     */
    private final AdListener listener;

    public InterstitialAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, AdListener listener) {
        super(context, adPlatConfig, adzConfig, listener);
        this.listener = listener;
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    protected void notifyRequestAdSuccess() {
        // Unlike the video and banner bases, success takes no price argument and reports nothing
        // with it.
        stopClock();
        listener.onReceiveAdSuccess();
    }

    @Override
    protected void notifyRequestAdFail(String error) {
        stopClock();
        listener.onReceiveAdFailed(error);
    }

    protected void notifyShowAd() {
        listener.onShowAd();
    }

    protected void notifyClickAd() {
        listener.onClickAd();
    }

    protected void notifyCloseAd() {
        listener.onCloseAd();
    }
}
