/*
 * Stand-in for the maker's game library (com.common.game): where the app is published, from the
 * "AppLocation" setting (0 at home, 1 abroad).
 */
package com.common.game;

import com.common.common.AppConfig;

public class GameActHelper {

    public static int getAppLocal() {
        return AppConfig.getInt("AppLocation", 0);
    }
}
