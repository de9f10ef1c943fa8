/*
 * Stand-in for Vungle (com.vungle.warren.AdConfig): play settings handed to Vungle.playAd.
 */
package com.vungle.warren;

public class AdConfig {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
