/*
 * Stand-in for the maker's shared app library (com.common.common): holds the current application and the
 * game's main activity, which the app sets when it starts.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class UserAppHelper {

    private static final UserAppHelper instance = new UserAppHelper();

    private Application app;
    private Activity mainAct;

    public static UserAppHelper getInstance() {
        return instance;
    }

    /**
     * Set by the app when its main activity starts; the application comes with it.
     */
    public void setMainAct(Activity activity) {
        mainAct = activity;
        if (activity != null) {
            app = activity.getApplication();
        }
    }

    public Context getMainAct() {
        return mainAct;
    }

    public static Application curApp() {
        return instance.app;
    }

    public static boolean isDebugVersion() {
        Application app = curApp();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
