/*
 * Only the load and error events carry data; impression and click arrive with no arguments.
 */
package com.net.api;

/**
 * Events of a NetBannerView: loaded (with its placement id), error, impression and click.
 */
public interface NetBannerAdListener {
    void onAdLoaded(String placementId);

    void onError(NetAdError error);

    void adImpression();

    void adClicked();
}
