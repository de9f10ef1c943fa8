/*
 * Stand-in for Chartboost Mediation / Helium (com.chartboost.heliumsdk.domain.ChartboostMediationAdException):
 * why an ad was not cached.
 */
package com.chartboost.heliumsdk.domain;

public class ChartboostMediationAdException extends Exception {
    public ChartboostMediationAdException(String message) {
        super(message);
    }
}
