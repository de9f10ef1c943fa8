package game.login.bridge;

import static com.common.game.UserGameHelper.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.common.account.utils.LoginNetwork;
import com.common.account.utils.LoginTestBase;
import com.common.account.view.LoginMainView;
import com.common.account.view.StatusLoginView;
import com.common.common.AppConfig;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.login.ui.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import accountserver.AccountServer;

public class AccountServerLoginTest extends LoginTestBase {
    private AccountServer server;
    private GameLoginManager game;

    @Before
    public void startServer() throws Exception {
        server = AccountServer.start();
        AppConfig.set(LoginNetwork.SERVER_URL_SETTING, server.baseUrl());
        game = GameLoginManager.getInstance();
    }

    /** The game starts again (doLogin takes one call a second), with the same server. */
    private void restartGame() throws Exception {
        startGame();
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
        LoginMainView panel = tagged("loading_main_tag");
        ((CheckBox) panel.findViewById(R.id.login_check_box)).setChecked(true);
        panel.findViewById(R.id.login_tourist_type).performClick();
        settle();
    }

    @Test
    public void touristLoginThroughPanelThenAutomaticLoginWithItsToken() throws Exception {
        touristLoginThroughPanel();
        assertEquals(Collections.singletonList("serverLoginResultCallBack[1]"), CALLS);
        assertNull(tagged("loading_main_tag"));
        String token = LoginManager.getInstance().getToken();
        String user = game.getUserInfoJson();
        assertFalse(token.isEmpty());

        restartGame();
        assertEquals(2, game.getLoginState());
        game.doLogin();
        settle();
        assertEquals(Collections.singletonList("serverLoginResultCallBack[1]"), CALLS);
        assertNull(tagged("loading_main_tag"));
        assertEquals(user, game.getUserInfoJson());
        assertEquals(token, LoginManager.getInstance().getToken());
    }

    @Test
    public void gameDataIsUploadedAndFetchedOnlyWhenLoggedIn() throws Exception {
        game.uploadUserData("level", "3");
        game.fetchData("level");
        touristLoginThroughPanel();
        game.uploadUserData("level", "7");
        settle();
        game.fetchData("level");
        settle();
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
        game.logoutGame();
        settle();
        assertTrue(CALLS.contains("serverLoginUserOverCallBack[]"));
        assertEquals(0, game.getLoginState());
    }

    @Test
    public void changedPhoneNumberTakesTheOldOnesPlace() throws Exception {
        touristLoginThroughPanel();
        game.requestAccountUpdate("4", "", "86_13800000001");
        settle();
        assertTrue(game.getUserInfoJson().contains("86_13800000001"));
        game.requestAccountUpdate("4", "86_13800000001", "86_13800000002");
        settle();
        assertTrue(game.getUserInfoJson().contains("86_13800000002"));
        assertEquals(2, LoginManager.getInstance().getAccountInfoList().size());
    }

    @Test
    public void unknownTokenExpiresTheLogin() throws Exception {
        touristLoginThroughPanel();
        String ended = LoginManager.getInstance().getToken();
        game.logout();
        settle();
        restartGame();
        SharedPreferencesUtil.getInstance().setString("dbt_login_token", ended);
        game.doLogin();
        settle();
        assertEquals(Arrays.asList("serverLoginStateInvalidCallBack[]", "serverLoginResultCallBack[2]"), CALLS);
        assertEquals("", LoginManager.getInstance().getToken());
    }

    @Test
    public void refusedLoginShowsTheFailViewAndReportsFailure() throws Exception {
        server.setRegistrationOpen(false);
        touristLoginThroughPanel();
        StatusLoginView fail = tagged("login_status_tag");
        assertTrue(CALLS.isEmpty());
        ((ViewGroup) fail.getChildAt(0)).performClick();
        assertEquals(Collections.singletonList("serverLoginResultCallBack[2]"), CALLS);
        assertEquals(0, game.getLoginState());
    }

    @Test
    public void unreachableServerTakesTheOfflinePath() throws Exception {
        server.stop();
        touristLoginThroughPanel();
        assertNull(tagged("loading_login_tag"));
        assertNull(tagged("login_status_tag"));
        assertTrue(((LoginMainView) tagged("loading_main_tag")).isShowing());
        assertTrue(CALLS.isEmpty());
    }
}
