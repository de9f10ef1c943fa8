/*
 * Finishes the StatusView found for each given tag under the main activity's decor view, and does
 * nothing when that activity is missing or finishing.
 */
package account.router;

import android.app.Activity;
import android.view.View;

import com.common.account.core.StatusView;
import com.common.common.UserAppHelper;

/**
 * Finishes login views attached to the main activity, looked up by tag.
 *
 */
public class LoginPageBase {

    private Activity getTopActivity() {
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        // A finishing activity counts as absent so callers never touch the views of a closing
        // window.
        return (activity == null || activity.isFinishing()) ? null : activity;
    }

    public void finishTaggedViews(String... tags) {
        Activity activity = getTopActivity();
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        for (String tag : tags) {
            View view = decorView.findViewWithTag(tag);
            // Tags with no view, or whose view is not a StatusView, are skipped without error.
            if (view instanceof StatusView) {
                ((StatusView) view).finish();
            }
        }
    }
}
