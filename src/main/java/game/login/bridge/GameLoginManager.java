/*
 * Singleton bridge between the game and LoginManager. Game-facing methods such as doLogin,
 * loginNoUi, loginByType and uploadUserData start work in LoginManager or AccountBindHelper.
 * Results come back through the overridden callbacks, which choose a base-class forward from
 * shared state: the noUiLogin flag, then the specifiedLogin flag, then whether LoginManager
 * reports the account as linked. Login entry points share one timestamp that drops repeat calls
 * made within a second. doLogin and loginNoUi clear both flags, so a compatibility mode has to be
 * set again after them.
 */
package game.login.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.AccountBindHelper;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginUtils;
import com.common.common.UserApp;
import com.common.common.login.UserInfo;
import com.common.common.utils.CommonStringUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * 游戏调用的登录接口，并按登录模式把结果回调给游戏
 */
public class GameLoginManager extends GameLoginCallbackBase {
    /**
     * The volatile field together with the second null check inside the lock in getInstance keeps
     * concurrent first calls from creating two instances.
     */
    private static volatile GameLoginManager instance = null;
    /**
     * When set, this flag takes priority over every other route in notifyLoginFailed,
     * onLoginCancelled and notifyLoginSuccess. The data callbacks do not read it.
     */
    private boolean noUiLogin = false;
    /**
     * Shared by doLogin, switchAccount and doLoginSilent. For example, after an accepted doLogin
     * at t=5000, a switchAccount at t=5600 gives diff 600 and is dropped. A dropped call leaves
     * the timestamp as it was.
     */
    private long lastLoginTime = 0;
    private boolean specifiedLogin = false;
    /**
     * Captured in onLoginSuccess and never cleared here; getGameUserId hides it unless the login
     * status is 1.
     */
    private String gameUserId ;

    public static GameLoginManager getInstance() {
        if (instance == null) {
            synchronized (GameLoginManager.class) {
                if (instance == null) {
                    instance = new GameLoginManager();
                }
            }
        }
        return instance;
    }


    private void logLoginMessage(String message) {
        LoginUtils.logLoginEvent("LoginManager ---" + message);
    }


    /**
     * 通知游戏登录失败
     *
     */
    public void notifyLoginFailed(String message, String code) {
        logLoginMessage("----- 通知游戏登录失败");
        // message is only passed on in no-UI mode. The other branches drop it.
        if (this.noUiLogin) {
            super.onLoginFailedWithMessage(message);
            return;
        }
        // In specified mode, code is ignored and only result 3 is sent.
        if (this.specifiedLogin) {
            super.onAppServerLoginFailed();
            return;
        }
        if (LoginManager.getInstance().isAccountLinked()) {
            super.onLoginFailed();
        } else {
            // Only the code values "-2" and "-3" reach the game unchanged. Any other value,
            // including null, is reported as "2".
            if ("-2".equals(code) || "-3".equals(code)) {
                super.onNoUiLoginResult(code);
                return;
            }
            super.onNoUiLoginResult("2");
        }
    }

    @Override
    public void onGetDataSuccess(String key, String data) {
        logLoginMessage("----- 通知游戏下载数据成功 key " + key + " ,value " + data);
        // The specified mode is checked first. Otherwise, a linked account gets the server
        // callback and an unlinked one gets the no-UI variant; the failure and upload callbacks
        // below use the same order.
        if (this.specifiedLogin) {
            super.onUserDataDownloaded(key, data);
        } else {
            if (LoginManager.getInstance().isAccountLinked()) {
                super.onGetDataSuccess(key, data);
            } else {
                super.onNoUiDataDownloaded(key, data);
            }
        }
    }

    public void setSpecifiedLogin(boolean specifiedLogin) {
        this.specifiedLogin = specifiedLogin;
    }

    public String getGameUserId() {
        return LoginManager.getInstance().getLoginStatus() == 1 ? gameUserId : null;
    }


    public String getSupportedLoginTypes() {
        List<LoginSupportItemInfo> loginSupports = LoginUtils.getInstance().getSupportedLogins();
        // Gson serialises the list into a JSON array of the item objects for the game.
        String json = new Gson().toJson(loginSupports);
        logLoginMessage("游戏获取当前支持的登录类型：" + json);
        return json;
    }

    public void logout() {
        logLoginMessage("游戏调用退出登录,当前登录状态: " + LoginManager.getInstance().getLoginStatus());
        // When the status is not 1, nothing happens and no callback is sent to the game.
        if (LoginManager.getInstance().getLoginStatus() == 1) {
            LoginManager.getInstance().doLogout();
        }
    }

    @Override
    public void onLoginCancelled() {
        logLoginMessage("通知游戏取消登录");
        if (this.noUiLogin) {
            super.onLoginFailedWithMessage("取消登录");
            return;
        }
        if (this.specifiedLogin) {
            // A cancel in specified mode while already logged in still reports result 1 with the
            // current user's info.
            if (LoginManager.getInstance().getLoginStatus() == 1) {
                super.onAppServerLogin(1, getUserInfo().toString(UserApp.curApp()));
            } else {
                super.onAppServerLoginFailed();
            }
        } else if (LoginManager.getInstance().isAccountLinked()) {
            super.onLoginCancelled();
        } else {
            super.onNoUiLoginResult("0");
        }
    }


    /**
     * 通知兼容1.0、1.5的游戏登录成功的信息
     *
     */
    public void notifyLoginSuccess() {
        UserInfo userInfo = getUserInfo();
        // When neither flag is set, this method sends nothing; onLoginSuccess calls it only when
        // one of them is set.
        if (this.noUiLogin) {
            if (userInfo != null) {
                String json = userInfo.toString(UserApp.curApp());
                logLoginMessage("兼容1.0 登入成功:" + json);
                super.onLoginSuccessWithInfo(json);
            } else {
                super.onLoginFailedWithMessage("userInfo is null");
            }
        } else if (this.specifiedLogin) {
            if (userInfo != null) {
                String json = userInfo.toString(UserApp.curApp());
                logLoginMessage("兼容1.5 登入成功:" + json);
                // The same user gives result 1 and a different user gives result 2, both with the
                // user JSON.
                if (LoginManager.getInstance().isSameUser()) {
                    super.onAppServerLogin(1, json);
                } else {
                    super.onAppServerLogin(2, json);
                }
            } else {
                super.onAppServerLoginFailed();
            }
        }
    }


    @Override
    public void onUserCenterClosed() {
        logLoginMessage("----- 通知游戏关闭用户中心");
        super.onUserCenterClosed();
    }

    @Override
    public void onLoginSuccess() {
        logLoginMessage("----- 通知游戏登录成功");
        // The id is read before routing, so it is stored whichever callback the game receives.
        gameUserId = LoginManager.getInstance().getUserId();
        if (this.noUiLogin || this.specifiedLogin) {
            notifyLoginSuccess();
        } else if (LoginManager.getInstance().isAccountLinked()) {
            super.onLoginSuccess();
        } else {
            super.onNoUiLoginResult("1");
        }
    }

    @Override
    public void onUpdatePhoneOrMail(String status) {
        // This result, like the other no-UI account results below, is forwarded only for an
        // unlinked account; when linked, it is silently dropped.
        if (!LoginManager.getInstance().isAccountLinked()) {
            logLoginMessage("修改手机或者邮箱的结果回调是：" + status);
            super.onUpdatePhoneOrMail(status);
        }
    }

    public void requestAccountUpdate(String linkName, String data, String cUser) {
        AccountBindHelper.getInstance().unbindPhoneOrEmail(linkName, data, cUser);
    }

    @Override
    public void onLogout() {
        logLoginMessage("----- 通知游戏注销");
        super.onLogout();
    }

    public void loginNoUi(String loginFormatString, String data, String cUser) {
        logLoginMessage("游戏调用无Ui登录： serverNoUiLoginApp type = " + loginFormatString);
        // Both flags are cleared so that this login's results are routed only by the linked state.
        setNoUiLogin(false);
        setSpecifiedLogin(false);
        LoginManager.getInstance().loginWithType(CommonStringUtils.getStringByName(loginFormatString), data, cUser);
    }

    public void initSdk(Context activity) {
        // The Context argument is unused; initialisation only clears LoginManager storage.
        LoginManager.getInstance().clearStorage();
    }


    public void switchAccount() {
        long diffTime = System.currentTimeMillis() - this.lastLoginTime;
        if (diffTime < 1000) {
            logLoginMessage("doLogin diffTime 小于1秒，不发起登录:" + diffTime);
            return;
        }
        this.lastLoginTime = System.currentTimeMillis();
        logLoginMessage("游戏调用：切换账号");
        // Unlike doLogin, the flags are left unchanged, so results keep whatever routing mode is
        // already set.
        LoginManager.getInstance().showLoginPage(false);
    }

    public void requestAccountInfo(String linkName, String data, String permissionId, String cUser) {
        AccountBindHelper.getInstance().unbindAccount(linkName, data, permissionId, cUser);
    }

    /**
     * 兼容1.0的指定登录
     *
     */
    @Override
    public void onSpecifiedLogin(int specify) {
        // The base implementation is empty and is called only for symmetry.
        super.onSpecifiedLogin(specify);

        logLoginMessage("兼容1.0 调用指定登录 specify = " + specify);

        String loginType = "";
        // Only 107, 108 and 111 map to a login type; any other value leaves loginType empty and
        // returns below.
        if (specify == 107) {
            loginType = LoginFormat.FB.getLoginType();
        } else if (specify == 108) {
            loginType = LoginFormat.GOOGLE.getLoginType();
        }else if (specify == 111) {
            loginType = LoginFormat.GOOGLE_GAME_SERVICE.getLoginType();
        }

        if (TextUtils.isEmpty(loginType)) {
            logLoginMessage("specify 不是 107、108、111");
            return;
        }

        // The second argument is true when a user is already logged in (status 1).
        LoginManager.getInstance().noUiLogin(loginType, LoginManager.getInstance().getLoginStatus() == 1);
    }


    public void doLogin() {
        logLoginMessage("游戏调用： doLogin");

        long diffTime = System.currentTimeMillis() - this.lastLoginTime;
        if (diffTime < 1000) {
            logLoginMessage("doLogin diffTime 小于1秒，不发起登录:" + diffTime);
            return;
        }

        this.lastLoginTime = System.currentTimeMillis();
        // Resetting both flags here is the difference between this method and doLoginSilent, which
        // keeps the current mode.
        setNoUiLogin(false);
        setSpecifiedLogin(false);
        LoginManager.getInstance().relogin();
    }

    /**
     * Not an override; a linked account gets the state-invalid callback and an unlinked one gets
     * the token-invalid callback.
     */
    public void onTokenExpired() {
        logLoginMessage("登陆失效掉线回调");
        if (LoginManager.getInstance().isAccountLinked()) {
            super.onLoginStateInvalid();
        } else {
            super.onTokenInvalid();
        }
    }

    @Override
    public void onGetDataFailed(String key, String message) {
        logLoginMessage("----- 通知游戏下载数据失败 key " + key);
        if (this.specifiedLogin) {
            super.onUserDataDownloadFailed(key, message);
        } else if (LoginManager.getInstance().isAccountLinked()) {
            super.onGetDataFailed(key, message);
        } else {
            super.onNoUiDataDownloadFailed(key, message);
        }
    }

    @Override
    public void onLoginStateExit() {
        logLoginMessage("----- 通知游戏下线");
        // There is no mode check here; only the linked state decides between the two exit
        // callbacks.
        if (LoginManager.getInstance().isAccountLinked()) {
            super.onLoginStateExit();
        } else {
            super.onNoUiAccountExit();
        }
    }

    public void requestAccountVerify(String linkName, String data, String permissionId, String cuser) {
        AccountBindHelper.getInstance().bindAccount(linkName, data, permissionId, cuser);
    }

    @Override
    public void onUploadDataSuccess(String key) {
        logLoginMessage("----- 通知游戏上传数据成功 key " + key);
        if (this.specifiedLogin) {
            super.onUserDataUploaded(key);
        } else if (LoginManager.getInstance().isAccountLinked()) {
            super.onUploadDataSuccess(key);
        } else {
            super.onNoUiUploadDataSuccess(key);
        }
    }

    @Override
    public void onNoUiLogout(String status) {
        if (!LoginManager.getInstance().isAccountLinked()) {
            logLoginMessage("注销调用结果状态回调是：" + status);
            super.onNoUiLogout(status);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void uploadUserData(String key, String data) {
        logLoginMessage("游戏调用： 上传用户数据 key:" + key + " value:" + data);
        LoginManager.getInstance().uploadGameInfo(key, data);
    }



    /**
     * 清除本地缓存数据
     */
    public void clearLoginCache() {
        LoginCacheCleaner.clearLoginCache();
    }

    public void setNoUiLogin(boolean noUiLogin) {
        this.noUiLogin = noUiLogin;
    }

    @Override
    public void onNoUiBindAccount(String status) {
        if (!LoginManager.getInstance().isAccountLinked()) {
            logLoginMessage("绑定账号结果回调：" + status);
            super.onNoUiBindAccount(status);
        }
    }

    public void doLoginSilent() {
        logLoginMessage("游戏调用： doLogin");

        long diffTime = System.currentTimeMillis() - this.lastLoginTime;
        if (diffTime < 1000) {
            logLoginMessage("doLogin diffTime 小于1秒，不发起登录:" + diffTime);
            return;
        }

        this.lastLoginTime = System.currentTimeMillis();
        // The flags are left as they were, so results keep any compatibility routing already set.
        LoginManager.getInstance().relogin();
    }

    public UserInfo getUserInfo() {
        logLoginMessage("兼容1.0、1.5，获取用户信息");
        return LoginManager.getInstance().getUserInfo();
    }

    /**
     * 将自定义数据传递给登录管理
     *
     */
    @Override
    public void onCustomData(String loginType, String data) {
        // super does nothing; the pair is handed to LoginManager as an adapter value.
        super.onCustomData(loginType, data);
        LoginManager.getInstance().setAdapterValue(loginType, data);
    }


    public void loginByType(int loginType) {
        logLoginMessage("游戏调用无Ui登录： serverLoginAppOtherType type = " + loginType);
        // The int argument is autoboxed, so contains compares Integer values. 108 goes through
        // onSpecifiedLogin, while 5 goes straight to noUiLogin with false.
        List<Integer> specifyType = Arrays.asList(107, 108, 111);
        if (specifyType.contains(loginType)) {
            onSpecifiedLogin(loginType);
        } else {
            LoginManager.getInstance().noUiLogin(CommonStringUtils.getStringByName(loginType), false);
        }
    }

    public void logoutGame() {
        int loginStatus = LoginManager.getInstance().getLoginStatus();
        logLoginMessage("游戏调用注销登录,当前登录状态: " + loginStatus);
        if (loginStatus == 1) {
            // Cancellation is requested only while logged in; otherwise the call is a logged
            // no-op.
            LoginManager.getInstance().requestCancellation();
        }
    }

    @Override
    public void onNoUiUnbindAccount(String status) {
        if (!LoginManager.getInstance().isAccountLinked()) {
            logLoginMessage("解绑账号结果回调：" + status);
            super.onNoUiUnbindAccount(status);
        }
    }

    public String getUserInfoJson() {
        int loginStatus = LoginManager.getInstance().getLoginStatus();
        logLoginMessage("游戏调用 获取用户信息,当前登录状态：" + loginStatus);
        // When not logged in, this returns an empty string rather than null, unlike getGameUserId.
        return loginStatus == 1 ? LoginManager.getInstance().getUserInfoJson() : "";
    }



    public void showUserInfo(boolean showWarning) {
        logLoginMessage("游戏调用： showUserInfo extra: " + showWarning);
        LoginManager.getInstance().showUserInfo(showWarning);
    }

    public void fetchData(String key) {
        logLoginMessage("游戏调用： 获取数据 key:" + key);
        LoginManager.getInstance().fetchGameInfo(key);
    }

    public int getLoginState(){
        int loginState = LoginManager.getInstance().getLoginStatus();
        // For example, in specified mode a status of 0 is reported as 3. Other statuses, or any
        // status outside specified mode, pass through unchanged.
        if (specifiedLogin && loginState == 0) {
            loginState = 3;
        }
        logLoginMessage("游戏调用： 获取登录状态: " + loginState);
        return loginState;
    }

    @Override
    public void onUploadDataFailed(String key) {
        logLoginMessage("----- 通知游戏上传数据失败 key " + key);
        // Upload failures follow the same three-way order as the download callbacks: specified
        // mode, then linked, then the no-UI forward.
        if (this.specifiedLogin) {
            super.onUserDataUploadFailed(key);
        } else if (LoginManager.getInstance().isAccountLinked()) {
            super.onUploadDataFailed(key);
        } else {
            super.onNoUiUploadDataFailed(key);
        }
    }

}
