/*
 * Narrows the splash adapter base to hot splashes. It hands the host's HotSplashAdEventListener up
 * to SplashAdapterBase2, which reports every event to it as a SplashAdEventListener. It adds
 * isLoaded, so the host can ask whether an ad waits before it calls startShowAd.
 */
package com.ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.HotSplashAdEventListener;

/**
 * Base of the hot splash (shown when the app comes back to the front) adapters: a splash adapter
 * (SplashAdapterBase2) with the host's hot splash listener, that also says whether its ad is loaded.
 */
public abstract class SplashAdapterBase extends SplashAdapterBase2 {

    /** rootView is the host's container for the splash; the adapters here show their ad full screen. */
    public SplashAdapterBase(ViewGroup rootView, Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, HotSplashAdEventListener listener) {
        super(rootView, context, adPlatConfig, adzConfig, listener);
    }

    /** Whether a loaded ad waits to be shown. */
    public abstract boolean isLoaded();
}
