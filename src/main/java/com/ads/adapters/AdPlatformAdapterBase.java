/*
 * A video adapter base that adds show, loaded-state and pause/resume hooks to BiddingAdapterBase.
 * It forwards each video event to the host's VideoAdListener. The load-outcome methods stop the
 * request clock before reporting, so a late time-out cannot send a second, conflicting report. The
 * show-time events do not touch the clock.
 */
package com.ads.adapters;

import android.content.Context;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

/**
 * Base of the video (rewarded) adapters. The host creates an adapter with an Activity, its configs and
 * a listener; a bidding adapter first gets startBid (and onBidResult for a server bid); then the host
 * requests the ad with handle, shows it with startShowAd and ends it with finish. Every notify method
 * passes its event on to the host's listener.
 */
public abstract class AdPlatformAdapterBase extends BiddingAdapterBase {
    /** How long the host waits for a shown video to start, in ms. */
    private static final int SHOW_OUT_TIME = 10 * 1000;

    /**
     * Kept alongside the BidListener given to super, so the video events have a typed target.
     */
    private final VideoAdListener listener;

    public AdPlatformAdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, VideoAdListener listener) {
        super(context, adPlatConfig, adzConfig, listener);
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

    protected void notifyRequestAdSuccess() {
        // A success reported without a price reports 0.
        notifyRequestAdSuccess(0);
    }

    protected void notifyRequestAdSuccess(double price) {
        // Stopping the clock first keeps timeOutRunnable from later reporting a failure for an ad
        // that did load.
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
