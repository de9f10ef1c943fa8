/*
 * The base of all ad adapters. handle arms a main-thread time-out before it calls startRequestAd,
 * and subclasses call stopClock once the request is answered. If the time-out runs first, it sets
 * isTimeOut, calls requestTimeOut and reports a failure through notifyRequestAdFail. finish
 * disarms the clock and has the subclass release its ad.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import config.AdCallback;
import config.AdPlatformConfig;

/**
 * What every kind of ad adapter shares: the host's configs, and the running request's clock. The host
 * requests the ad with handle and ends it with finish; a request not answered in time ends with
 * requestTimeOut and a failure.
 */
abstract class AdapterBase {
    protected Context ctx;
    protected AdPlatformConfig adPlatConfig;
    protected AdCallback adzConfig;
    /** Set when the running request was not answered in time. */
    protected volatile boolean isTimeOut;

    /**
     * A main-looper handler, so the time-out runs on the main thread whatever thread called
     * handle.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
            notifyRequestAdFail("request time out");
        }
    };

    AdapterBase(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
    }

    /** Starts loading the ad; false when no request was started. */
    public abstract boolean startRequestAd();

    /** The request was not answered within its time. */
    public abstract void requestTimeOut();

    /** Releases what the adapter holds for its ad. */
    public abstract void onFinishClearCache();

    /** Passes the request's failure on to the host's listener; stopClock comes first. */
    protected abstract void notifyRequestAdFail(String error);

    /**
     * Host: requests the ad, which must load within reqOutTime ms or ends with requestTimeOut and a
     * failure; false when no request was started.
     */
    public boolean handle(int reqOutTime) {
        isTimeOut = false;
        // Removes any clock left from an earlier handle call, so only one time-out is ever
        // pending.
        stopClock();
        handler.postDelayed(timeOutRunnable, reqOutTime);
        if (startRequestAd()) {
            return true;
        }
        // A request that did not start disarms its clock, so no time-out failure follows the false
        // return. For example, handle(5000) with startRequestAd returning false posts the runnable
        // and removes it at once.
        stopClock();
        return false;
    }

    /** Host: the ad is done with; stops the request's clock and releases the ad. */
    public void finish() {
        stopClock();
        onFinishClearCache();
    }

    /** The request was answered: its time no longer runs. */
    protected void stopClock() {
        handler.removeCallbacks(timeOutRunnable);
    }
}
