/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest): settings of an app-open
 * ad load.
 */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    private int timeout;

    /**
     * The stand-in answers at once, well within any time-out.
     */
    public void setTimeout(int timeout) {
        // Only stored here, unlike Pangle, where it bounds an app-open load.
        this.timeout = timeout;
    }
}
