package com.ads.adapters;

import android.content.Context;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

/**
 * Base of the video (rewarded) adapters. The host creates an adapter with an Activity, its configs and
 * a listener; a bidding adapter first gets startBid (and onBidResult for a server bid); then the host
 * requests the ad with handle, shows it with startShowAd and ends it with finish. Every notify method
 * passes its event on to the host's listener.
 */
public abstract class AdPlatformAdapterBase extends AdapterBase {
    /** How long the host waits for a shown video to start, in ms. */
    private static final int SHOW_OUT_TIME = 10 * 1000;


    private final VideoAdListener listener;
    private boolean bidding;
    private String biddingServerId;

    public AdPlatformAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, VideoAdListener listener) {
        super(context, adPlatConfig, adzConfig);
        this.listener = listener;
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public abstract void onPause();

    public abstract void onResume();

    /** How long the host waits for a shown video to start, in ms. */
    public int getShowOutTime() {
        return SHOW_OUT_TIME;
    }

    /**
     * Host: starts this adapter's bid. A server bid's request goes to the host's onBidRequest; a
     * pre-load bid, and a bid made while loading, report their price themselves.
     */
    public void startBid() {
        bidding = true;
        BidRequest request = preLoadBid();
        if (request != null && !isPreLoadBid()) {
            listener.onBidRequest(biddingServerId, request);
        }
    }

    /** Whether preLoadBid loads the ad itself to learn its price, instead of asking the bidding server. */
    protected boolean isPreLoadBid() {
        return false;
    }

    /** The bid request, or null when the adapter has none this round. */
    protected BidRequest preLoadBid() {
        return null;
    }

    /** Host: the bidding server's answer to the adapter's bid request. */
    public void onBidResult(BidResult bidResult) {
    }

    /** Host: the auction's outcome for this adapter's bid: won or lost, and the price and winner. */
    public void receiveBidResult(boolean isWin, double price, String lossWinUrl, Map<String, Object> extraOptions) {
    }

    protected boolean isBidding() {
        return bidding;
    }

    protected void setBiddingServerId(String biddingServerId) {
        this.biddingServerId = biddingServerId;
    }

    protected void notifyBidPrice(double price) {
        listener.onBidPrice(price);
    }

    protected void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String winner) {
        listener.onDisplayWinner(isWin, nurl, lurl, price, winner);
    }

    protected void notifyRequestAdSuccess() {
        notifyRequestAdSuccess(0);
    }

    protected void notifyRequestAdSuccess(double price) {
        stopClock();
        listener.onReceiveAdSuccess(price);
    }

    @Override
    protected void notifyRequestAdFail(String error) {
        stopClock();
        listener.onReceiveAdFailed(error);
    }

    protected void notifyVideoStarted() {
        listener.onVideoStarted();
    }

    protected void notifyVideoCompleted() {
        listener.onVideoCompleted();
    }

    protected void notifyVideoRewarded(String reward) {
        listener.onVideoRewarded(reward);
    }

    protected void notifyShowAdError(int code, String message) {
        listener.onShowAdError(code, message);
    }

    protected void notifyClickAd() {
        listener.onClickAd();
    }

    protected void notifyCloseVideoAd() {
        listener.onCloseAd();
    }
}
