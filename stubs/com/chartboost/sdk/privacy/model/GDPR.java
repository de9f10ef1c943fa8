/*
 * Stand-in for Chartboost (com.chartboost.sdk.privacy.model.GDPR): the user's GDPR answer.
 */
package com.chartboost.sdk.privacy.model;

public class GDPR extends DataUseConsent {

    public static final String GDPR_STANDARD = "gdpr";

    public enum GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }

    public GDPR(GDPR_CONSENT consent) {
        super(GDPR_STANDARD, consent);
    }
}
