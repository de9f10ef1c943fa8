/*
 * Failure gives the message before the code, the reverse of NetAdError's order.
 */
package com.net.api;

/**
 * Result of NetAdSDK.initialize: success, or failure with a message and a code.
 */
public interface NetmarvelInitListener {
    void initSuccess();

    void initFail(String msg, int code);
}
