/*
 * Stand-in for Google Mobile Ads' banner mediation adapter type
 * (com.google.android.gms.ads.mediation.MediationBannerAdapter): the adapter the host passes back in
 * each MediationBannerListener event. The forwarder calls none of its members.
 */
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
