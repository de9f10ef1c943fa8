/*
 * Tests the login core without a server: GameLoginManager and LoginManager are called directly,
 * adapter activity is read from RecordingAdapter.EVENTS and callbacks to the game from
 * UserGameHelper.CALLS. Each test checks one routing rule, such as which adapter a login type, an
 * activity result or custom data reaches, or how the login state follows the stored token and
 * user.
 */
package game.login.bridge;

import static com.common.account.utils.RecordingAdapter.EVENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.common.account.activity.Login3Activity;
import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginTestBase;
import com.common.account.utils.LoginUtils;
import com.common.account.utils.RecordingAdapter;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.UserGameHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class LoginCoreTest extends LoginTestBase {

    @Test
    public void noUiLoginByTypeAndBySpecifiedCode() {
        GameLoginManager game = GameLoginManager.getInstance();
        game.onSpecifiedLogin(100);
        // Specified login 100 records no adapter event but leaves the account marked as linked.
        assertEquals(Collections.emptyList(), EVENTS);
        assertTrue(LoginManager.getInstance().isAccountLinked());

        game.loginByType(107);
        game.onSpecifiedLogin(108);
        game.loginByType(111);
        game.loginByType(5);
        // The four later calls together record exactly these four login events in this order, and
        // afterwards the account is no longer linked.
        assertEquals(Arrays.asList("login 5", "login 7", "login 8", "login 5"), EVENTS);
        assertFalse(LoginManager.getInstance().isAccountLinked());
    }

    @Test
    public void loginStateAndUserInfoFollowTokenAndUser() {
        GameLoginManager game = GameLoginManager.getInstance();
        // Worked states: 0 with no token, 3 while specified login is on, 2 with a stored token but
        // no user, and 1 after a successful login.
        assertEquals(0, game.getLoginState());
        game.setSpecifiedLogin(true);
        assertEquals(3, game.getLoginState());
        game.setSpecifiedLogin(false);

        SharedPreferencesUtil.getInstance().setString("dbt_login_token", "stored");
        assertEquals(2, game.getLoginState());
        assertEquals("", game.getUserInfoJson());

        // Gson's fromJson parses leniently, so the single-quoted JSON with unquoted names is
        // accepted; success sets token t2 and user u2 and reports status 1 to the game.
        LoginManager.getInstance().onLoginSuccess(new Gson().fromJson(
                "{code:'0',data:{token:'t2',userId:'u2',accountInfo:[{type:0}]}}", LoginResultBean.class));
        assertEquals(1, game.getLoginState());
        assertTrue(game.getUserInfoJson().contains("\"userId\":\"u2\""));
        assertEquals("t2", LoginManager.getInstance().getToken());
        assertTrue(UserGameHelper.CALLS.contains("serverLoginResultCallBack[1]"));
    }

    @Test
    public void clearLoginCacheForgetsTheLogin() {
        SharedPreferencesUtil.getInstance().setString("dbt_login_token", "stored");
        SharedPreferencesUtil.getInstance().setString("login_user_info_current", "{token:'old'}");
        // Clearing drops both the stored token and the cached user, so the state returns to 0.
        GameLoginManager.getInstance().clearLoginCache();
        assertEquals(0, GameLoginManager.getInstance().getLoginState());
        assertEquals("", LoginManager.getInstance().getToken());
    }

    @Test
    public void aPluginThatClosesItsBindTellsTheGameOnce() {
        LoginManager.getInstance().getViewRouter().setLoginEnabled(false);
        // An anonymous subclass whose instance initializer calls notifyClose(1) while it is built;
        // with login disabled on the view router, the game must hear a single unbind callback with
        // status 0.
        new RecordingAdapter.Fb() { { notifyClose(1); } };
        assertEquals(Collections.singletonList("serverNoUiLoginUnBindCallBack[0]"), UserGameHelper.CALLS);
    }

    @Test
    public void loginByTypeHandsTheActivityResultToItsAdapter() {
        GameLoginManager.getInstance().loginNoUi("5", "", "");
        // -1 is Activity.RESULT_OK; the result goes to the adapter that handled login type 5,
        // which records it after its login event.
        GameLoginManager.getInstance().onActivityResult(64206, -1, new Intent());
        assertEquals(Arrays.asList("login 5", "result 64206"), EVENTS);
    }

    @Test
    public void customDataReachesTheStatusListeningAdapterOfItsType() {
        GameLoginManager.getInstance().onCustomData("7", "hello");
        // Custom data for type 7 reaches the adapter that records it; type 6 reaches no adapter
        // and adds nothing.
        GameLoginManager.getInstance().onCustomData("6", "nobody");
        assertEquals(Collections.singletonList("message hello"), EVENTS);
    }

    @Test
    public void proxyActivityHandsTheLoginTypeToTheActiveAdapterOrCloses() {
        GameLoginManager.getInstance().loginByType(107);
        Intent intent = new Intent(activity, Login3Activity.class).putExtra("login_type", "5");
        // With login_type 5 the proxy activity hands the type to the active adapter and stays
        // open; built without the extra, it finishes at once.
        Login3Activity proxy = Robolectric.buildActivity(Login3Activity.class, intent).setup().get();
        assertTrue(EVENTS.contains("jump 5"));
        assertFalse(proxy.isFinishing());

        assertTrue(Robolectric.buildActivity(Login3Activity.class).setup().get().isFinishing());
    }

    @Test
    public void pinyinMaskAndAreaCodeHelpers() {
        LoginUtils utils = LoginUtils.getInstance();
        // Worked examples: Chinese characters become pinyin initials, Latin letters stay and the
        // dash is dropped; masking keeps the first three and last four digits and drops an 86_
        // prefix, and for an e-mail keeps four characters plus the last one before the @.
        assertEquals("zsab", utils.toPinyinInitials("张三a-b"));
        assertEquals("lvse", utils.toFullPinyin("绿色"));
        assertEquals("138***5678", utils.maskAccount("13812345678"));
        assertEquals("138***5678", utils.maskAccount("86_13812345678"));
        assertEquals("abcd***f@x.com", utils.maskAccount("abcdef@x.com"));
        assertTrue(utils.getAreaCodeArray().length() > 0);
    }
}
