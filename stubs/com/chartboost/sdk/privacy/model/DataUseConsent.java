/*
 * Stand-in for Chartboost (com.chartboost.sdk.privacy.model.DataUseConsent): one privacy standard and
 * the user's answer to it.
 */
package com.chartboost.sdk.privacy.model;

public abstract class DataUseConsent {
    private final String privacyStandard;
    private final Object consent;

    DataUseConsent(String privacyStandard, Object consent) {
        this.privacyStandard = privacyStandard;
        this.consent = consent;
    }

    public String getPrivacyStandard() {
        return privacyStandard;
    }

    public Object getConsent() {
        return consent;
    }
}
