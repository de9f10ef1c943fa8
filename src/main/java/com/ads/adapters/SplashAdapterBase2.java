package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.SplashAdEventListener;

/**
 * Base of the splash (shown at app start, as soon as it loads) adapters. The host creates an adapter with the splash's container, an Activity,
 * its configs and a listener, requests the ad with handle, shows it with startShowAd and ends it with
 * finish. Every notify method passes its event on to the host's listener.
 */
public abstract class SplashAdapterBase2 {
    protected Context ctx;
    protected AdPlatformConfig adPlatConfig;
    protected AdCallback adzConfig;
    /** Set when the running request was not answered in time. */
    protected volatile boolean isTimeOut;
    /** The time the running request has to load, in ms; adapters pass it on to their SDK. */
    protected int reqOutTime = 5000;

    private final SplashAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
            listener.onReceiveAdFailed("request time out");
        }
    };

    /** rootView is the host's container for the splash; the adapters here show their ad full screen. */
    public SplashAdapterBase2(ViewGroup rootView, Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, SplashAdEventListener listener) {
        this.ctx = context;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.listener = listener;
    }

    /** Starts loading the ad; false when no request was started. */
    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    /** The request was not answered within its time. */
    public abstract void requestTimeOut();

    /** Releases what the adapter holds for its ad. */
    public abstract void onFinishClearCache();

    /**
     * Host: requests the ad, which must load within reqOutTime ms or ends with requestTimeOut and a
     * failure; false when no request was started.
     */
    public boolean handle(int reqOutTime) {
        this.reqOutTime = reqOutTime;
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
