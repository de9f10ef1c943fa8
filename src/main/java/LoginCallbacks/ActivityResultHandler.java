/*
 * Empty hooks that a login adapter overrides to take over the proxy activity's result, its start
 * with a login type, its new intents and its finish.
 */
package LoginCallbacks;

import android.app.Activity;
import android.content.Intent;

/**
 * What Login3Activity, the proxy activity that third-party logins open, hands on to the login adapter
 * that opened it. Adapters that open no proxy leave these empty.
 */
public abstract class ActivityResultHandler {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void jumpLogin(Activity activity, String loginType) {
    }

    public void jumpOnNewIntent(Activity activity, Intent intent) {
    }

    public void jumpFinish() {
    }
}
