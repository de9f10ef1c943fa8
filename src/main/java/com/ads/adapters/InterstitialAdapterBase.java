package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
public abstract class InterstitialAdapterBase {
    protected Context ctx;
    protected AdPlatformConfig adPlatConfig;
    protected AdCallback adzConfig;
    /** Set when the running request was not answered in time. */
    protected volatile boolean isTimeOut;

    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
            listener.onReceiveAdFailed("request time out");
        }
    };
    private String biddingServerId;

    public InterstitialAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, AdListener listener) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.listener = listener;
    }

    /** Starts loading the ad; false when no request was started. */
    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    /** The request was not answered within its time. */
    public abstract void requestTimeOut();

    /** Releases what the adapter holds for its ad. */
    public abstract void onFinishClearCache();

    /**
     * Host: requests the ad, which must load within reqOutTime ms or ends with requestTimeOut and a
     * failure; false when no request was started.
     */
    public boolean handle(int reqOutTime) {
        isTimeOut = false;
        handler.removeCallbacks(timeOutRunnable);
        handler.postDelayed(timeOutRunnable, reqOutTime);
        if (startRequestAd()) {
            return true;
        }
        handler.removeCallbacks(timeOutRunnable);
        return false;
    }

    /** Host: the ad is done with; stops the request's clock and releases the ad. */
    public void finish() {
        handler.removeCallbacks(timeOutRunnable);
        onFinishClearCache();
    }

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
        handler.removeCallbacks(timeOutRunnable);
        listener.onReceiveAdSuccess();
    }

    protected void notifyRequestAdFail(String error) {
        handler.removeCallbacks(timeOutRunnable);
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
