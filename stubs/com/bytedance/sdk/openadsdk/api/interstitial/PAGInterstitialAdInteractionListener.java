/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener):
 * hears what a shown interstitial did.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
