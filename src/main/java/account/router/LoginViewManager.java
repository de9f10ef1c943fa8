/*
 * Creates and shows login StatusViews on the main activity, gated by a loginEnabled flag. Opening
 * runs open or openSimple, then openWithListener, resolveView and prepareView. prepareView
 * finishes any existing view with the same tag, asks LoginViewFactory for a new one, and
 * substitutes a FallbackStatusView when the factory returns null. openWithListener then attaches
 * the dismiss callback and sets the status. The flag is read from LoginViewFactory at construction
 * and can be overridden by setLoginEnabled or re-read by reloadLoginEnabled.
 */
package account.router;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.account.core.AdapterStatusView;
import com.common.account.core.DismissableStatusView;
import com.common.account.core.StatusView;
import com.common.account.view.FallbackStatusView;
import com.common.common.UserAppHelper;

import LoginCallbacks.DismissCallback;
import viewcast.ViewCaster;
import viewfactory.LoginViewFactory;

/**
 * Opens, shows and replaces login views on the main activity.
 *
 */
public class LoginViewManager extends LoginPageBase {
    /**
     * Only openWithListener checks this flag; prepareView, resolveView and showTaggedView ignore
     * it.
     */
    private boolean loginEnabled;

    public LoginViewManager() {
        loginEnabled = LoginViewFactory.isEnabled();
    }

    /**
     * Repeats the base class check because that helper is private there.
     */
    private Activity getTopActivity() {
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        return (activity == null || activity.isFinishing()) ? null : activity;
    }

    public StatusView resolveView(String tag) {
        StatusView v = prepareView(tag);
        // Checks DismissableStatusView before AdapterStatusView, so a view implementing both is
        // cast as dismissable.
        return (v instanceof DismissableStatusView) ? ViewCaster.cast(v, DismissableStatusView.class) :
                (v instanceof AdapterStatusView) ? ViewCaster.cast(v, AdapterStatusView.class) : ViewCaster.cast(v, StatusView.class);
    }

    public void setLoginEnabled(boolean enabled) {
        this.loginEnabled = enabled;
    }

    public StatusView openSimple(String tag) {
        // Opens with an empty status string and no dismiss callback.
        return open(tag, "");
    }

    public boolean isLoginEnabled() {
        return this.loginEnabled;
    }

    public StatusView prepareView(String tag) {
        Activity activity = getTopActivity();
        if (activity == null) return null;
        // An empty tag is looked up under a placeholder, but the factory still gets the original tag
        View view = activity.getWindow().getDecorView().findViewWithTag(TextUtils.isEmpty(tag) ? "empty_login_tag" : tag);
        if (view instanceof StatusView) {
            ((StatusView) view).finish();
        }
        // The factory receives the tag unchanged, including an empty one.
        StatusView v = LoginViewFactory.createView(activity, tag);
        return (v == null) ? new FallbackStatusView(activity) : v;
    }

    public void reloadLoginEnabled() {
        this.loginEnabled = LoginViewFactory.isEnabled();
    }

    public void showTaggedView(final String tag) {
        final Activity activity = getTopActivity();
        if (activity == null) return;
        // The view lookup and the visibility change are posted to the UI thread, so the view is
        // found when the runnable runs, not at call time.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getWindow().getDecorView().findViewWithTag(tag);
                if (view instanceof StatusView && !((StatusView) view).isShowing()) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public StatusView open(String tag, String status) {
        return openWithListener(tag, status, null);
    }

    public StatusView openWithListener(String tag, String status, DismissCallback callback) {
        // When disabled, no view is created; onNoUiMiss tells the caller that nothing was shown,
        // and null is returned.
        if (!this.loginEnabled) {
            if (callback != null) {
                callback.onNoUiMiss();
            }
            return null;
        }
        StatusView statusView = resolveView(tag);
        // A callback given for a view that is not dismissable is dropped.
        if (callback != null && (statusView instanceof DismissableStatusView)) {
            ((DismissableStatusView) statusView).setDismissCallback(callback);
        }
        // The view is null when the main activity is missing or finishing.
        if (statusView != null) {
            statusView.setStatus(status);
        }
        return statusView;
    }
}
