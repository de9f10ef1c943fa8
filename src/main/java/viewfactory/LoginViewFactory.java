/*
 * Maps a tag string to the StatusView the login flow shows: four fixed tags get their own view
 * class, the dialog tags share ConfirmStatusView, and any other tag goes to the
 * LoginAdapterFactory plug-ins found through PluginRegistry. isEnabled tells whether the app's
 * resources have the login UI at all.
 */
package viewfactory;

import android.app.Activity;

import com.common.account.core.LoginAdapterFactory;
import com.common.account.core.StatusView;
import com.common.account.view.ConfirmStatusView;
import com.common.account.view.LoadingStatusView;
import com.common.account.view.LoginMainView;
import com.common.account.view.StatusLoginView;
import com.common.account.view.UserCenterView;
import com.common.common.ct.CtUrlHelper;

import java.util.Arrays;
import java.util.List;

import plugin.PluginRegistry;

/**
 * Makes the login views by tag.
 */
public class LoginViewFactory {

    /**
     * The confirm dialogs that LoginManager and BaseLoginAdapter open.
     */
    private static final List<String> DIALOG_TAGS = Arrays.asList("login_out_tag", "Cancellation_out_tag",
            "login_offsite_tag", "bind_fail_exist_account", "cancellation_success_tag");

    /**
     * The view of a tag; a tag with no view here is asked of the LoginAdapterFactory plug-ins, the first
     * view wins, and with none it is null.
     */
    public static StatusView createView(Activity activity, String tag) {
        // Calling equals on the literal keeps a null tag from throwing; a null tag falls past
        // every branch to the plug-ins.
        if ("loading_main_tag".equals(tag)) {
            return new LoginMainView(activity, tag);
        } else if ("login_status_tag".equals(tag)) {
            return new StatusLoginView(activity, tag);
        } else if ("loading_login_tag".equals(tag)) {
            return new LoadingStatusView(activity, tag);
        } else if ("user_security_tag".equals(tag)) {
            return new UserCenterView(activity, tag);
        } else if (DIALOG_TAGS.contains(tag)) {
            return new ConfirmStatusView(activity, tag);
        }
        // The plug-ins are loaded and instantiated anew on each call and asked in their listed
        // order.
        for (LoginAdapterFactory factory : PluginRegistry.getInstance().getExtensions(LoginAdapterFactory.class)) {
            StatusView view = factory.createStatusView(activity, tag);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * The login UI is on when the app has its login panel layout.
     */
    public static boolean isEnabled() {
        // -1 is taken as the lookup's not-found result, so an app without this layout has the
        // login UI off.
        return CtUrlHelper.getIdByName("layout", "login_main_view") != -1;
    }
}
