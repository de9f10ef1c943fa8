package com.ads.adapters;

import android.content.Context;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.AdListener;

/**
 * Base of the interstitial adapters. The host creates an adapter with an Activity, its configs and a
 * listener; a bidding adapter first gets startBid and onBidResult; then the host requests the ad with
 * handle, shows it with startShowAd and ends it with finish. Every notify method passes its event on to
 * the host's listener.
 */
public abstract class InterstitialAdapterBase extends AdapterBase {

    private final AdListener listener;
    private String biddingServerId;

    public InterstitialAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, AdListener listener) {
        super(context, adPlatConfig, adzConfig);
        this.listener = listener;
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    /** Host: starts this adapter's bid; its request goes to the host's onBidRequest. */
    public void startBid() {
        BidRequest request = preLoadBid();
        if (request != null) {
            listener.onBidRequest(biddingServerId, request);
        }
    }

    /** The bid request, or null when the adapter has none this round. */
    protected BidRequest preLoadBid() {
        return null;
    }

    /** Host: the bidding server's answer to the adapter's bid request. */
    public void onBidResult(BidResult bidResult) {
    }

    protected void setBiddingServerId(String biddingServerId) {
        this.biddingServerId = biddingServerId;
    }

    protected void notifyBidPrice(double price) {
        listener.onBidPrice(price);
    }

    protected void notifyRequestAdSuccess() {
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
