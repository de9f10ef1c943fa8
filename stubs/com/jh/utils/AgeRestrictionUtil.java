/*
 * Stand-in for the maker's age-gate library (com.jh.utils): whether the user is a child, as the app's
 * age gate stored it.
 */
package com.jh.utils;

import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;

public class AgeRestrictionUtil {
    /** The setting in which the age gate keeps whether the user is under the age limit. */
    public static final String AGE_RESTRICTED_KEY = "age_restricted_user";

    /**
     * Whether ads must treat the user as a child; no while no app has started.
     */
    public static boolean isAgeRestrictedUser() {
        if (UserAppHelper.curApp() == null) {
            return false;
        }
        return SharedPreferencesUtil.getInstance().getBoolean(AGE_RESTRICTED_KEY, false);
    }
}
