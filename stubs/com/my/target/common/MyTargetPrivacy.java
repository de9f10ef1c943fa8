/*
 * Stand-in for myTarget (com.my.target.common.MyTargetPrivacy): the user's consent and age restriction,
 * kept as given.
 */
package com.my.target.common;

public final class MyTargetPrivacy {

    private static volatile Boolean userConsent;
    private static volatile boolean userAgeRestricted;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setUserAgeRestricted(boolean ageRestricted) {
        userAgeRestricted = ageRestricted;
    }
}
