/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdListener): hears what a native ad did,
 * its media download too.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
