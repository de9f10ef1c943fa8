/*
 * Stand-in for Chartboost (com.chartboost.sdk.privacy.model.COPPA): whether the user is a child.
 */
package com.chartboost.sdk.privacy.model;

public class COPPA extends DataUseConsent {

    public static final String COPPA_STANDARD = "coppa";

    public COPPA(boolean isChildDirected) {
        super(COPPA_STANDARD, isChildDirected);
    }
}
