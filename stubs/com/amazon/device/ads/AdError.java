/*
 * Stand-in for Amazon Publisher Services (com.amazon.device.ads.AdError): why a bid request failed.
 */
package com.amazon.device.ads;

public class AdError {

    /**
     * The message is dropped in this stub, unlike the SDK's AdError, which returns it from
     * getMessage.
     */
    public AdError(String message) {
    }
}
