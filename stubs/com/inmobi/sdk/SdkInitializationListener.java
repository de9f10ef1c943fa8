/*
 * Stand-in for InMobi (com.inmobi.sdk.SdkInitializationListener): hears how InMobiSdk.init ended; the
 * error is null on success.
 */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
