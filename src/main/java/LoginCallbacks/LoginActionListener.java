/*
 * Passes the picked login type with a context, alongside the inherited dismiss events.
 */
package LoginCallbacks;

import android.content.Context;

/**
 * The login panel: a login type was picked, or the panel was closed.
 */
public interface LoginActionListener extends DismissCallback {
    void onLoginClick(Context context, String loginType);
}
