/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest): settings of
 * an interstitial load; the adapters keep the defaults.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
