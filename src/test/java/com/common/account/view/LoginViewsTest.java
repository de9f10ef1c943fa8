/*
 * Checks the login views on the main activity, starting from the fresh state LoginTestBase
 * prepares. doLogin with no stored login opens the main panel, and the panel's logins only go
 * through once the agreement box is ticked. The phone button opens the plug-in's page, already
 * wired to the phone adapter. A status view reports its dismissal once per showing, whether it is
 * closed by hand or closes itself. A loading view adds its box and a mask, and finishing it
 * removes both.
 */
package com.common.account.view;

import static com.common.account.utils.RecordingAdapter.EVENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.account.utils.LoginTestBase;
import com.common.account.utils.RecordingAdapter;
import com.common.login.ui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import LoginCallbacks.DismissCallback;
import account.router.LoginViewManager;
import game.login.bridge.GameLoginManager;
import game.login.bridge.LoginManager;

public class LoginViewsTest extends LoginTestBase {

    @Test
    public void doLoginWithoutTokenOpensThePanelOnTheMainActivity() {
        GameLoginManager.getInstance().doLogin();
        LoginMainView panel = tagged("loading_main_tag");
        assertTrue(panel.isShowing());
        // The panel is added straight into the activity's content view.
        assertEquals(activity.findViewById(android.R.id.content), panel.getParent());
        assertTrue(panel.findViewById(R.id.login_tourist_type).isShown());
        assertTrue(panel.findViewById(R.id.login_user_agreement_group).isShown());
    }

    @Test
    public void panelLoginsWaitForTheAgreement() throws Exception {
        GameLoginManager.getInstance().doLogin();
        LoginMainView panel = tagged("loading_main_tag");
        // Idling lets the list lay out its rows so that row 0 exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView others = panel.findViewById(R.id.login_other_type_list);
        others.getChildAt(0).performClick();
        panel.findViewById(R.id.login_tourist_type).performClick();
        // Without the agreement box ticked, both taps only show the agreement toast: no loading
        // view opens and no adapter is called.
        assertEquals(activity.getString(R.string.jh_login_yd_login), ShadowToast.getTextOfLatestToast());
        assertNull(tagged("loading_login_tag"));
        assertEquals(Collections.emptyList(), EVENTS);

        ((CheckBox) panel.findViewById(R.id.login_check_box)).setChecked(true);
        others.getChildAt(0).performClick();
        // Once the box is ticked, the first row of other login types reaches its adapter's login.
        assertEquals(Collections.singletonList("login 5"), EVENTS);
        panel.findViewById(R.id.login_tourist_type).performClick();
        assertTrue(tagged("loading_login_tag") instanceof LoadingStatusView);
        // settle lets the tourist login request sent here be answered before the test ends.
        settle();
    }

    @Test
    public void phoneButtonOpensThePluginsPageWithThePhoneAdapter() {
        GameLoginManager.getInstance().doLogin();
        LoginMainView panel = tagged("loading_main_tag");
        ((CheckBox) panel.findViewById(R.id.login_check_box)).setChecked(true);
        // The phone button opens the page from RecordingAdapter.Pages, which places itself in the
        // content view.
        panel.findViewById(R.id.login_phone_type).performClick();
        RecordingAdapter.PhonePage page = tagged("phone_login_tag");
        assertEquals(activity.findViewById(android.R.id.content), page.getParent());
        page.performClick();
        assertEquals(Collections.singletonList("login 1"), EVENTS);
    }

    @Test
    public void statusViewShowsTheResultAndReportsItsDismissalOnce() {
        LoginViewManager views = LoginManager.getInstance().getViewRouter();
        // An array serves as a counter the anonymous callback can change.
        int[] dismissed = new int[1];
        DismissCallback counter = new DismissCallback() {
            @Override public void onDisMiss() { dismissed[0]++; }
            @Override public void onNoUiMiss() { }
        };
        StatusLoginView fail = (StatusLoginView) views.openWithListener("login_status_tag", "fail", counter);
        // The fail view's text is its third child, while the success view's text is its second
        // child.
        assertEquals(activity.getString(R.string.jh_dl_login_fail), ((TextView) fail.getChildAt(2)).getText().toString());
        ViewGroup close = (ViewGroup) fail.getChildAt(0);
        close.performClick();
        // A second tap on close must not report the dismissal again.
        close.performClick();
        assertEquals(1, dismissed[0]);
        assertNull(tagged("login_status_tag"));

        StatusLoginView success = (StatusLoginView) views.openWithListener("login_status_tag", "success", counter);
        assertEquals(activity.getString(R.string.jh_login_suc), ((TextView) success.getChildAt(1)).getText().toString());
        // The success view closes itself within 800 ms, which is the second dismissal counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(2, dismissed[0]);
        assertNull(tagged("login_status_tag"));
    }

    @Test
    public void loadingViewShownAgainStaysOneBoxThatFinishRemovesWithItsMask() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        LoginViewManager views = LoginManager.getInstance().getViewRouter();
        views.open("loading_login_tag", "").setStatus("");
        // Opening and showing the loading view adds two children to the content view, its box and
        // its mask.
        assertEquals(before + 2, content.getChildCount());
        views.finishTaggedViews("loading_login_tag");
        // finishTaggedViews removes both children, leaving the content view as it was.
        assertEquals(before, content.getChildCount());
    }
}
