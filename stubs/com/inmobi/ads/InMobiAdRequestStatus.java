/*
 * Stand-in for InMobi (com.inmobi.ads.InMobiAdRequestStatus): why a fetch, load or show failed.
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
