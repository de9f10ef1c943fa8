/*
 * Stand-in for the maker's consent library (com.jh.utils): where the user is, and the answer the
 * app's consent dialog stored.
 */
package com.jh.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ConsentHelper {
    /** The setting in which the consent dialog keeps the user's yes or no to personalised ads. */
    public static final String PERSONAL_ADS_KEY = "consent_personal_ads";

    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));

    private static final ConsentHelper instance = new ConsentHelper();

    public static ConsentHelper getInstance() {
        return instance;
    }

    /**
     * Whether the user is in the European Economic Area: the SIM's country, else the locale's.
     */
    public boolean isLocationEea(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        return EEA_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }

    /**
     * Whether the user said yes to personalised ads; no until the consent dialog stored a yes.
     */
    public boolean isAllowPersonalAds(Context context) {
        return SharedPreferencesUtil.getInstance().getBoolean(PERSONAL_ADS_KEY, false);
    }
}
