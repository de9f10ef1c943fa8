/*
 * Immutable value object: both fields are final and set once in the constructor, and nothing here
 * checks errorMsg for null.
 */
package com.net.api;

/**
 * An error from the NetMarvel ad SDK or its wrappers: a code and a message.
 */
public class NetAdError {
    private final int errorCode;
    private final String errorMsg;

    public NetAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
