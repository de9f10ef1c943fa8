/*
 * Drives the login flow end to end against a locally started account server, taking each game step
 * only after the previous step's callback has arrived. Every step is printed, then awaitGameCall
 * lets both real time and main-looper time pass so the server's answers can be delivered, printing
 * each new entry of UserGameHelper.CALLS as it goes.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.account.utils.LoginNetwork;
import com.common.account.utils.LoginUtils;
import com.common.common.AppConfig;
import com.common.common.UserAppHelper;
import com.common.game.UserGameHelper;
import com.common.login.ui.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import accountserver.AccountServer;
import game.login.bridge.GameLoginManager;

/**
 * Start example of the login half: plays the game under Robolectric. The game's main activity is a plain
 * Activity; the account server stand-in runs on this machine. The game logs in through the panel as a
 * tourist, reads the user, stores and reads back game data, opens and closes the user centre and logs out;
 * every callback that reaches the game (UserGameHelper) is printed. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    @Test
    public void playsTheGame() throws Exception {
        AccountServer server = AccountServer.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            UserAppHelper.getInstance().setMainAct(activity);
            // Points the login code at the server this test started, before LoginUtils is
            // initialised.
            AppConfig.set(LoginNetwork.SERVER_URL_SETTING, server.baseUrl());
            LoginUtils.getInstance().init(activity.getApplication());
            GameLoginManager game = GameLoginManager.getInstance();
            game.initSdk(activity);

            System.out.println("[game] doLogin()");
            game.doLogin();
            // The panel is looked up right after doLogin without waiting, so doLogin is expected
            // to have attached it by then.
            View panel = activity.getWindow().getDecorView().findViewWithTag("loading_main_tag");
            System.out.println("[player] ticks the agreement and taps the tourist link on " + panel.getClass().getSimpleName());
            ((CheckBox) panel.findViewById(R.id.login_check_box)).setChecked(true);
            panel.findViewById(R.id.login_tourist_type).performClick();
            // Waits for the result callback with status 1 before reading the user; the upload,
            // fetch, close and logout waits below follow the same pattern.
            awaitGameCall("serverLoginResultCallBack[1]");

            System.out.println("[game] getUserInfoJson() = " + game.getUserInfoJson());
            System.out.println("[game] uploadUserData(level, 7)");
            game.uploadUserData("level", "7");
            awaitGameCall("serverLoginUploadDataCallBack");
            System.out.println("[game] fetchData(level)");
            game.fetchData("level");
            // The fetched value 7 must match what was uploaded just before, so this wait checks
            // the round trip through the server.
            awaitGameCall("serverLoginGetDataCallBack[1, level, 7]");
            System.out.println("[game] showUserInfo(false)");
            game.showUserInfo(false);
            View center = activity.getWindow().getDecorView().findViewWithTag("user_security_tag");
            System.out.println("[player] reads " + ((TextView) center.findViewById(R.id.login_user_id)).getText() + " on "
                    + center.getClass().getSimpleName() + " and taps its close control");
            center.findViewById(R.id.login_close).performClick();
            awaitGameCall("serverLoginUserCenterCloseCallBack");
            System.out.println("[game] logout()");
            game.logout();
            awaitGameCall("serverLoginStateExitCallBack");
            assertEquals("", game.getUserInfoJson());
        } finally {
            // Stopping in finally frees the server even when a wait or assertion fails.
            server.stop();
        }
    }

    /**
     * Index of the next CALLS entry to print; it persists across waits and is never reset, so each
     * call is printed once and a wait only matches calls added since the previous one.
     */
    private int printed;

    /** Lets time pass and the server's answers reach the main thread until the game hears the call, printing what it heard. */
    private void awaitGameCall(String call) throws InterruptedException {
        boolean heard = false;
        // At most 500 rounds of 10 ms sleep plus 10 ms of looper time, about five seconds, before
        // the assertion below fails.
        for (int i = 0; i < 500 && !heard; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<String> calls = new ArrayList<>(UserGameHelper.CALLS);
            for (; printed < calls.size(); printed++) {
                System.out.println("[UserGameHelper] " + calls.get(printed));
                // Matching by prefix lets a call name match whatever arguments follow it; the
                // round still prints every new call before the loop stops.
                heard |= calls.get(printed).startsWith(call);
            }
        }
        assertTrue("the game did not hear " + call, heard);
    }
}
