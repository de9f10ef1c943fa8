/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.Ad): any ad the SDK hands to a listener.
 */
package com.facebook.ads;

public interface Ad {
}
