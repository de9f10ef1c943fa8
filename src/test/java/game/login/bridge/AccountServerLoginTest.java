/*
 * Tests the login module against an account server started for each test, checking what the game
 * hears through UserGameHelper.CALLS and what the login and user-centre views show. Tests act as a
 * player would, finding views by tag and clicking controls, and call settle after actions whose
 * answers come from the server. restartGame starts the game over with the same server, so accounts
 * and bindings the server holds survive while the callback list starts empty.
 */
package game.login.bridge;

import static com.common.game.UserGameHelper.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.account.utils.LoginNetwork;
import com.common.account.utils.LoginTestBase;
import com.common.account.view.LoginMainView;
import com.common.account.view.StatusLoginView;
import com.common.account.view.UserCenterView;
import com.common.common.AppConfig;
import com.common.common.UserAppHelper;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.login.ui.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import accountserver.AccountServer;

public class AccountServerLoginTest extends LoginTestBase {
    private AccountServer server;
    private GameLoginManager game;

    @Before
    public void startServer() throws Exception {
        server = AccountServer.start();
        // Every test starts its own server and points the login code at it, so no server-side
        // accounts or tokens carry over between tests.
        AppConfig.set(LoginNetwork.SERVER_URL_SETTING, server.baseUrl());
        game = GameLoginManager.getInstance();
    }

    /** The game starts again (doLogin takes one call a second), with the same server. */
    private void restartGame() throws Exception {
        startGame();
        // startGame is followed by setting the URL again so the restarted game still reaches this
        // test's server.
        AppConfig.set(LoginNetwork.SERVER_URL_SETTING, server.baseUrl());
        game = GameLoginManager.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game calls doLogin and the player ticks the agreement and taps the tourist link. */
    private void touristLoginThroughPanel() throws Exception {
        game.doLogin();
        // The panel is looked up without settling first, so doLogin must already have attached it.
        LoginMainView panel = tagged("loading_main_tag");
        ((CheckBox) panel.findViewById(R.id.login_check_box)).setChecked(true);
        panel.findViewById(R.id.login_tourist_type).performClick();
        settle();
    }

    /** After a tourist login the game opens the user centre. */
    private UserCenterView openUserCenter() throws Exception {
        touristLoginThroughPanel();
        game.showUserInfo(false);
        return tagged("user_security_tag");
    }

    /** The player taps a control of a tagged view. */
    private void tap(String tag, int id) {
        ((View) tagged(tag)).findViewById(id).performClick();
    }

    /** The controls of the user centre that show this text. */
    private static ArrayList<View> controls(UserCenterView center, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views by their displayed text, so a control is found by its
        // label rather than by an id.
        center.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void touristLoginThroughPanelThenAutomaticLoginWithItsToken() throws Exception {
        touristLoginThroughPanel();
        // Exactly one callback; a second result callback would mean the login was reported twice.
        assertEquals(Collections.singletonList("serverLoginResultCallBack[1]"), CALLS);
        assertNull(tagged("loading_main_tag"));
        String token = LoginManager.getInstance().getToken();
        String user = game.getUserInfoJson();
        assertFalse(token.isEmpty());

        restartGame();
        // State 2 means a token was kept from the first run but no user is logged in yet; doLogin
        // then logs in with it without showing the panel.
        assertEquals(2, game.getLoginState());
        game.doLogin();
        settle();
        // CALLS holds just this login's callback, so the restart emptied the list.
        assertEquals(Collections.singletonList("serverLoginResultCallBack[1]"), CALLS);
        assertNull(tagged("loading_main_tag"));
        assertEquals(user, game.getUserInfoJson());
        assertEquals(token, LoginManager.getInstance().getToken());
    }

    @Test
    public void gameDataIsUploadedAndFetchedOnlyWhenLoggedIn() throws Exception {
        // Before login, upload and fetch answer at once with status 0 and an empty value, which is
        // why no settle is needed and why they head the list.
        game.uploadUserData("level", "3");
        game.fetchData("level");
        touristLoginThroughPanel();
        game.uploadUserData("level", "7");
        settle();
        game.fetchData("level");
        settle();
        // The value 3 sent before login is never stored: the fetch after login returns 7.
        assertEquals(Arrays.asList("serverLoginUploadDataCallBack[0, level]", "serverLoginGetDataCallBack[0, level, ]",
                "serverLoginResultCallBack[1]", "serverLoginUploadDataCallBack[1, level]",
                "serverLoginGetDataCallBack[1, level, 7]"), CALLS);
    }

    @Test
    public void logoutAndAccountCancellationEndTheLoginAndTellTheGame() throws Exception {
        touristLoginThroughPanel();
        assertEquals(JsonParser.parseString(game.getUserInfoJson()).getAsJsonObject().get("userId").getAsString(), game.getGameUserId());
        game.logout();
        settle();
        assertTrue(CALLS.contains("serverLoginStateExitCallBack[]"));
        assertEquals(0, game.getLoginState());
        assertNull(game.getGameUserId());

        restartGame();
        touristLoginThroughPanel();
        // logoutGame reports serverLoginUserOverCallBack instead of the exit callback, and also
        // leaves state 0.
        game.logoutGame();
        settle();
        assertTrue(CALLS.contains("serverLoginUserOverCallBack[]"));
        assertEquals(0, game.getLoginState());
    }

    @Test
    public void changedPhoneNumberTakesTheOldOnesPlace() throws Exception {
        touristLoginThroughPanel();
        // Type 4 with an empty old value adds a number; the second call names the old number and
        // replaces it.
        game.requestAccountUpdate("4", "", "86_13800000001");
        settle();
        assertTrue(game.getUserInfoJson().contains("86_13800000001"));
        game.requestAccountUpdate("4", "86_13800000001", "86_13800000002");
        settle();
        assertTrue(game.getUserInfoJson().contains("86_13800000002"));
        // Two entries, not three: the replaced number does not stay in the list beside the new
        // one.
        assertEquals(2, LoginManager.getInstance().getAccountInfoList().size());
    }

    @Test
    public void unknownTokenExpiresTheLogin() throws Exception {
        touristLoginThroughPanel();
        String ended = LoginManager.getInstance().getToken();
        game.logout();
        settle();
        restartGame();
        // Putting back the token that logout ended makes the next doLogin present a token the
        // server no longer accepts.
        SharedPreferencesUtil.getInstance().setString("dbt_login_token", ended);
        game.doLogin();
        settle();
        // The invalid-token callback comes first, then a result with status 2, and the stored
        // token is cleared.
        assertEquals(Arrays.asList("serverLoginStateInvalidCallBack[]", "serverLoginResultCallBack[2]"), CALLS);
        assertEquals("", LoginManager.getInstance().getToken());

        // Confirming the offsite dialog removes it and brings the login panel back so the player
        // can log in again.
        tap("login_offsite_tag", R.id.login_confirm);
        settle();
        assertNull(tagged("login_offsite_tag"));
        assertTrue(((LoginMainView) tagged("loading_main_tag")).isShowing());
    }

    @Test
    public void userCenterShowsTheUserAndTellsTheGameItClosed() throws Exception {
        UserCenterView center = openUserCenter();
        assertTrue(center.isShowing());
        assertEquals(activity.getString(R.string.login_user_id, LoginManager.getInstance().getUserId()),
                ((TextView) center.findViewById(R.id.login_user_id)).getText().toString());
        // The warning is hidden for showUserInfo(false) and shown for showUserInfo(true).
        assertFalse(center.findViewById(R.id.login_user_warning).isShown());
        game.showUserInfo(true);
        // Looked up again after the second showUserInfo so the check reads whichever view now
        // carries the tag.
        center = tagged("user_security_tag");
        assertTrue(center.findViewById(R.id.login_user_warning).isShown());

        center.findViewById(R.id.login_close).performClick();
        assertNull(tagged("user_security_tag"));
        // Closing does not end the login: the only new callback is the close notice.
        assertEquals(Arrays.asList("serverLoginResultCallBack[1]", "serverLoginUserCenterCloseCallBack[]"), CALLS);
    }

    @Test
    public void userCenterLogsOutOnceConfirmed() throws Exception {
        openUserCenter().findViewById(R.id.login_logout).performClick();
        // Logout from the user centre goes through a confirm dialog; only confirming ends the
        // login and removes the centre.
        tap("login_out_tag", R.id.login_confirm);
        settle();
        assertTrue(CALLS.contains("serverLoginStateExitCallBack[]"));
        assertNull(tagged("user_security_tag"));
        assertEquals(0, game.getLoginState());
    }

    @Test
    public void userCenterCancelsTheAccountOnlyOnceConfirmed() throws Exception {
        UserCenterView center = openUserCenter();
        center.findViewById(R.id.login_cancellation).performClick();
        // Tapping cancellation hides the centre and opens a dialog; closing that dialog leaves the
        // login intact, as the later upload with status 1 shows.
        assertFalse(center.isShowing());
        tap("Cancellation_out_tag", R.id.login_close);
        settle();
        assertNull(tagged("user_security_tag"));
        game.uploadUserData("level", "2");
        settle();
        assertEquals(Arrays.asList("serverLoginResultCallBack[1]", "serverLoginUploadDataCallBack[1, level]"), CALLS);

        game.showUserInfo(false);
        ((View) tagged("user_security_tag")).findViewById(R.id.login_cancellation).performClick();
        tap("Cancellation_out_tag", R.id.login_confirm);
        settle();
        assertTrue(CALLS.contains("serverLoginUserOverCallBack[]"));
        assertEquals(0, game.getLoginState());
        assertNull(tagged("user_security_tag"));
        View done = tagged("cancellation_success_tag");
        // The success view hides its confirm control, leaving close as the only way out.
        assertFalse(done.findViewById(R.id.login_confirm).isShown());
        done.findViewById(R.id.login_close).performClick();
        assertNull(tagged("cancellation_success_tag"));
    }

    @Test
    public void bindingAnAccountOfAnotherUserOffersToLogInToThatUser() throws Exception {
        String bindFb = activity.getString(R.string.login_bind, activity.getString(R.string.login_type_5));
        UserCenterView center = openUserCenter();
        String firstUser = LoginManager.getInstance().getUserId();
        controls(center, bindFb).get(0).performClick();
        settle();
        assertTrue(center.isShowing());
        // After a bind the control's label switches from bind to unbind, which is how the test
        // sees that the bind succeeded.
        assertTrue(controls(center, bindFb).isEmpty());
        assertEquals(1, controls(center, activity.getString(R.string.login_unbind, activity.getString(R.string.login_type_5))).size());
        game.logout();
        settle();

        restartGame();
        center = openUserCenter();
        // The restarted game logs in as a new tourist, different from the first user.
        assertFalse(firstUser.equals(LoginManager.getInstance().getUserId()));
        controls(center, bindFb).get(0).performClick();
        settle();
        // Binding the same kind of account again is expected to hit the account already bound to
        // the first user; confirming logs in as that user.
        tap("bind_fail_exist_account", R.id.login_confirm);
        settle();
        assertEquals(firstUser, LoginManager.getInstance().getUserId());
        // Two result callbacks: one for the new tourist and one for switching to the first user.
        assertEquals(Arrays.asList("serverLoginResultCallBack[1]", "serverLoginResultCallBack[1]"), CALLS);
    }

    @Test
    public void loginAndLogoutReachTheGameWhenTheMainActivityIsGoneOrNew() throws Exception {
        touristLoginThroughPanel();
        game.logout();
        // The activity is finished before settling, yet the exit callback still reaches the game.
        activity.finish();
        settle();
        assertTrue(CALLS.contains("serverLoginStateExitCallBack[]"));

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserAppHelper.getInstance().setMainAct(activity);
        CALLS.clear();
        game.loginNoUi("0", "", "");
        settle();
        assertEquals(Collections.singletonList("serverNoUiLoginCallBack[1]"), CALLS);

        activity.finish();
        // This no-UI login runs after the new main activity has finished and is still reported
        // with status 1.
        game.loginNoUi("-1", "", "");
        settle();
        assertEquals(Arrays.asList("serverNoUiLoginCallBack[1]", "serverNoUiLoginCallBack[1]"), CALLS);
    }

    @Test
    public void refusedLoginShowsTheFailViewAndReportsFailure() throws Exception {
        server.setRegistrationOpen(false);
        touristLoginThroughPanel();
        StatusLoginView fail = tagged("login_status_tag");
        // The game hears nothing until the player dismisses the fail view by clicking its first
        // child; only then is status 2 reported, with the state left at 0.
        assertTrue(CALLS.isEmpty());
        ((ViewGroup) fail.getChildAt(0)).performClick();
        assertEquals(Collections.singletonList("serverLoginResultCallBack[2]"), CALLS);
        assertEquals(0, game.getLoginState());
    }

    @Test
    public void unreachableServerTakesTheOfflinePath() throws Exception {
        server.stop();
        touristLoginThroughPanel();
        // Neither the loading view nor the fail view remains; the panel stays open and the game
        // hears no callback.
        assertNull(tagged("loading_login_tag"));
        assertNull(tagged("login_status_tag"));
        assertTrue(((LoginMainView) tagged("loading_main_tag")).isShowing());
        assertTrue(CALLS.isEmpty());
    }
}
