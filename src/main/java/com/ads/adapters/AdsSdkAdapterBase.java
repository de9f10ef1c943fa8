/*
 * The plug-in base: subclasses declare their platform ids and an init that takes an ids string.
 * delayInit combines the static delayInitSdk flag with splashInitAdvance.
 */
package com.ads.adapters;

import android.app.Application;

/**
 * Base of the SDK-init plug-ins: the host finds a plug-in by the platform ids it covers and starts it
 * when the app starts.
 */
public abstract class AdsSdkAdapterBase {

    /**
     * Set by the host to start the SDKs later, on their first ad request, instead of at app start.
     */
    public static boolean delayInitSdk;

    public abstract int[] getPLAT_IDS();

    /** Starts the plug-in's SDK with its ids from the host's configuration. */
    public abstract void initAdsSdk(Application application, String ids);

    /**
     * Whether init waits for the first request: when the host asks for it, except for SDKs that must
     * be ready for the splash ad at app start.
     */
    public boolean delayInit() {
        // For example, delayInitSdk true with splashInitAdvance false gives true. A splash SDK
        // returns false here, and so starts at app start even when delay is asked for.
        return delayInitSdk && !splashInitAdvance();
    }

    /** Whether the SDK serves the splash ad at app start and so is started in advance. */
    public boolean splashInitAdvance() {
        return false;
    }

    /** Host: the user's consent or age changed; pushes the new states to a started SDK. */
    public void updatePrivacyStates() {
    }
}
