/*
 * Stand-in for Chartboost Mediation / Helium (com.chartboost.heliumsdk.ad.HeliumBannerAdListener): hears
 * what a HeliumBannerAd did; onAdCached carries an error when nothing was cached.
 */
package com.chartboost.heliumsdk.ad;

import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.Map;

public interface HeliumBannerAdListener {
    void onAdCached(String placementName, String loadId, Map<String, String> winningBidInfo,
                    ChartboostMediationAdException error);

    void onAdClicked(String placementName);

    void onAdImpressionRecorded(String placementName);
}
