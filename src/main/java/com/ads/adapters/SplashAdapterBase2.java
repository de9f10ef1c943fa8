/*
 * Holds the splash request's load time and the host's listener for every splash adapter, and
 * subclasses call the notify methods as their SDK reports. Each notify method becomes one listener
 * call. A request's outcome, success or failure, first stops the base's clock. Show, click and
 * close events pass straight through, so only the load phase is clocked.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.SplashAdEventListener;

/**
 * Base of the splash (shown at app start, as soon as it loads) adapters. The host creates an adapter with the splash's container, an Activity,
 * its configs and a listener, requests the ad with handle, shows it with startShowAd and ends it with
 * finish. Every notify method passes its event on to the host's listener.
 */
public abstract class SplashAdapterBase2 extends AdapterBase {
    /** The time the running request has to load, in ms; adapters pass it on to their SDK. */
    protected int reqOutTime = 5000;

    /**
     * Set once at construction; every notify method reports to it.
     */
    private final SplashAdEventListener listener;

    /** rootView is the host's container for the splash; the adapters here show their ad full screen. */
    public SplashAdapterBase2(ViewGroup rootView, Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, SplashAdEventListener listener) {
        super(context, adPlatConfig, adzConfig);
        this.listener = listener;
    }

    public abstract void startShowAd();

    /** Host: requests the ad, which has reqOutTime ms to load. */
    @Override
    public boolean handle(int reqOutTime) {
        // Stored before super.handle runs, so the field already holds this request's time while
        // super.handle works.
        this.reqOutTime = reqOutTime;
        return super.handle(reqOutTime);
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
