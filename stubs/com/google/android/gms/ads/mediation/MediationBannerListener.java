/*
 * Stand-in for Google Mobile Ads' banner mediation listener
 * (com.google.android.gms.ads.mediation.MediationBannerListener): the host's side of a banner adapter.
 */
package com.google.android.gms.ads.mediation;

public interface MediationBannerListener {
    void onAdLoaded(MediationBannerAdapter adapter);

    void onAdFailedToLoad(MediationBannerAdapter adapter, int errorCode);

    void onAdClicked(MediationBannerAdapter adapter);

    void onAdLeftApplication(MediationBannerAdapter adapter);

    void onAdOpened(MediationBannerAdapter adapter);

    void onAdClosed(MediationBannerAdapter adapter);
}
