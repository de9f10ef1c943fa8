/*
 * Stand-in for the maker's shared app library (com.common.common.ct): resource ids looked up by name.
 */
package com.common.common.ct;

import android.app.Application;

import com.common.common.UserAppHelper;

public class CtUrlHelper {

    /**
     * The id of the current application's resource of this type and name, or -1 when there is none.
     */
    public static int getIdByName(String type, String name) {
        Application app = UserAppHelper.curApp();
        int id = app == null ? 0 : app.getResources().getIdentifier(name, type, app.getPackageName());
        return id == 0 ? -1 : id;
    }
}
