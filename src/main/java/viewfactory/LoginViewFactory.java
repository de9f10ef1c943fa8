package viewfactory;

import android.app.Activity;

import com.common.account.core.StatusView;
import com.common.account.view.LoadingStatusView;
import com.common.account.view.LoginMainView;
import com.common.account.view.StatusLoginView;
import com.common.common.ct.CtUrlHelper;

/**
 * Makes the login views by tag.
 */
public class LoginViewFactory {

    /**
     * The view of a tag, or null for a tag with no view here.
     */
    public static StatusView createView(Activity activity, String tag) {
        if ("loading_main_tag".equals(tag)) {
            return new LoginMainView(activity, tag);
        } else if ("login_status_tag".equals(tag)) {
            return new StatusLoginView(activity, tag);
        } else if ("loading_login_tag".equals(tag)) {
            return new LoadingStatusView(activity, tag);
        }
        return null;
    }

    /**
     * The login UI is on when the app has its login panel layout.
     */
    public static boolean isEnabled() {
        return CtUrlHelper.getIdByName("layout", "login_main_view") != -1;
    }
}
