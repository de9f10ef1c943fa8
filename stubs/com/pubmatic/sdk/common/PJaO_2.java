/*
 * Stand-in for the PubMatic SDK's error type (com.pubmatic.sdk.common.PJaO_2, name kept as the SDK gives
 * it): it answers with the error code and the message it was made with.
 */
package com.pubmatic.sdk.common;

public class PJaO_2 {
    private final int code;
    private final String message;

    public PJaO_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int PJaO() {
        return code;
    }

    public String IQvzM() {
        return message;
    }
}
