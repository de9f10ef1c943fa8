/*
 * Runs account login for a game as a singleton. It picks a BaseLoginAdapter by login-type string,
 * drives login, bind, unbind, logout and account cancellation through those adapters and
 * RequestManager, and reports each outcome to GameLoginManager and to analytics events. Session
 * state is kept in three places: userInfo in memory, the token and the user JSON in
 * SharedPreferences, and a map loaded lazily from UserStore as a fallback. Panels are opened and
 * closed through LoginViewManager by string tags, and their callbacks come back into this class.
 * The loginInProgress flag blocks relogin while a login runs and makes getLoginStatus report 0
 * during that time.
 */
package game.login.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.account.bean.LoginAccountInfo;
import com.common.account.bean.LoginDateBean;
import com.common.account.bean.LoginKey;
import com.common.account.bean.LoginResultBean;
import com.common.account.core.BaseLoginAdapter;
import com.common.account.core.DismissableStatusView;
import com.common.account.core.LoginStatusListener;
import com.common.account.core.StatusView;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginKeyProvider;
import com.common.account.utils.LoginUtils;
import com.common.account.utils.RequestManager;
import com.common.account.utils.UserStore;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.login.UserInfo;
import com.common.common.utils.CommonStringUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import LoginCallbacks.AccountRequestCallback;
import LoginCallbacks.DialogCallback;
import LoginCallbacks.GameInfoCallback;
import LoginCallbacks.LoginActionListener;
import LoginCallbacks.LoginPanelCallback;
import LoginCallbacks.ReloginCallback;
import account.router.LoginAdapterFinder;
import account.router.LoginViewManager;

/**
 * 登录管理类
 * 采用单例模式实现登录、绑定、账号切换等核心功能的管理
 */
public class LoginManager {
    // //////////////////////////////////////////////////////单例//////////////////////////////////////////////////////
    private static volatile LoginManager instance; // 单例

    /**
     * 获取登录管理实例
     *
     * @return LoginManager实例
     */
    public static LoginManager getInstance() {
        // Double-checked locking: the volatile field together with the second null check inside
        // the lock lets only one instance be created, and other threads see it fully built.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }


    /**
     * 私有构造函数
     * 初始化账号视图管理类
     */
    private LoginManager() {
        // Field initializers, including the null initializer of viewRouter declared below, run
        // before this constructor body, so this assignment is the value that stays.
        viewRouter = new LoginViewManager();
    }
    private LoginViewManager viewRouter = null; // 账号管理类，管理登录、绑定等UI的显示
    /**
     * Maps a login-type string to an adapter. A null result means no adapter exists for that type,
     * and every caller here checks for it.
     */
    private LoginAdapterFinder adapterRegistry = new LoginAdapterFinder(); // 适配层，管理不同格式的登录
    /**
     * Filled by initAppKeys and keyed by LoginFormat type strings. Once either the WT or the QQ
     * entry is present, initAppKeys does not load it again.
     */
    private HashMap<String, LoginKey> appKeys = new HashMap<>(); // 不同格式登录的key信息
    /**
     * 默认的登录方式
     */
    private String defaultLoginType = "4";
    private int loginState = 0;
    /**
     * Set by doLogin and noUiLogin after the adapter's login call starts. onLoginFail and
     * onLoginSuccess put it in analytics, so a login started through loginWithType reports
     * whatever type was recorded last.
     */
    private String currentLoginType = "-1"; // 当前登录的格式
    /**
     * Public and mutable. A null value means no session in memory, and getUserId and getLoginData
     * then read the preference-stored JSON instead.
     */
    public LoginDateBean userInfo; // 缓存的登录信息

    /**
     * 活跃的登录适配器
     */
    private BaseLoginAdapter activeAdapter;

    private boolean isPhoneLogin = false; // 是否是手机解绑操作

    private boolean isSameUser = false; // 是否是同一个用户

    private UserStore userStore = new UserStore(); // 用户信息持久化类

    /**
     * True from the start of a login until success, failure, cancellation, close or token expiry.
     * While it is true, relogin does nothing and getLoginStatus returns 0.
     */
    private boolean loginInProgress = false; // 是否已经启动登录

    /**
     * Loaded from UserStore on the first getToken call that finds no preference token. Later it is
     * only cleared, never set back to null, so it is not reloaded after that.
     */
    private Map<String, Object> cachedUserData; // 内存账户信息缓存数据

    /**
     * 加载弹窗
     */
    private StatusView loadingDialog;

    /**
     * 安全管理界面
     */
    private DismissableStatusView securityDialog;

    /**
     * 注销界面
     */
    private DismissableStatusView cancellationDialog;

    /**
     * 活动是否存活
     */
    private boolean isActivityAlive() {
        Activity activity = getCurrentActivity();
        // getCurrentActivity already returns null for a finishing activity, so this is true only
        // when a usable main activity exists.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 记录日志
     *
     * @param message 日志信息
     */
    private void log(String message) {
        LoginUtils.logLoginEvent(
                "DAULoginManager ---" + message);
    }

    /**
     * 弹出注销页面
     */
    private void showCancellationPage() {
        log(" 弹出注销页面");
        if (getCurrentActivity() == null) {
            return;
        }
        // Confirming shows the loading view and then sends the cancellation request. Dismissing
        // closes the status, cancellation and security panels. The no-UI path sends the request
        // with no loading view.
        cancellationDialog = (DismissableStatusView) viewRouter.openWithListener(
                "Cancellation_out_tag",
                "",
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        log(" 用户确认");
                        log(" 弹出状态框");
                        // The loading view opened here is closed by its tag in the
                        // requestCancellation callbacks.
                        loadingDialog = viewRouter.openWithListener(
                                "loading_login_tag",
                                "",
                                null
                        );
                        requestCancellation();
                    }

                    @Override
                    public void onDisMiss() {
                        log("cancellationLogin onCancel222");
                        // 执行取消注销操作
                        if (!isActivityAlive()) {
                            // Closing tagged views needs a live activity, so a dismiss that
                            // arrives after the activity is gone does nothing.
                            return;
                        }
                        closeViews("login_status_tag", "Cancellation_out_tag",
                                "Cancellation_third_out_tag");
                        closeView("user_security_tag");
                    }

                    /**
                     * 无界面取消
                     */
                    @Override
                    public void onNoUiMiss() {
                        // 如果没有UI，直接执行注销操作
                        requestCancellation();
                    }
                });
    }

    /**
     * 记录登录事件埋点
     *
     * @param eventType 事件类型
     * @param loginKey  登录标识
     * @param reason    失败原因
     */
    private void trackLoginEvent(int eventType, String loginKey, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        // If the index lookup returns -1 the event name is "auto"; any other index picks the
        // display name from loginTypeNames.
        int index = CommonStringUtils.findIndex(loginKey);
        if (index != -1) {
            params.put("name", loginTypeNames[index]);
        } else {
            params.put("name", "auto");
        }
        // Only event 5, the failed event, carries the failure reason. The other events send just
        // the name.
        if (eventType == 5) {
            params.put("error_msg", reason);
        }
        // The event name is eventNames[eventType], so the index must stay within the 13 names; an
        // index outside that range throws ArrayIndexOutOfBoundsException.
        BaseActivityHelper.onNewEvent(eventNames[eventType], params, new int[]{1, 4});
    }

    /**
     * 关闭指定标签的视图
     *
     * @param tags 视图标签数组
     */
    private void closeViews(String... tags) {
        viewRouter.finishTaggedViews(tags);
    }

    /**
     * 清除登录信息
     */
    private void clearLoginInfo() {
        // Setting the token preference to an empty string makes getToken fall back to
        // cachedUserData, which was just emptied. getLoginStatus and getUserInfoJson then treat
        // the session as gone.
        log("清除登录信息");
        userInfo = null;
        if (cachedUserData != null) {
            cachedUserData.clear();
        }
        SharedPreferencesUtil.getInstance().setString(
                "dbt_login_token",
                "");
    }

    /**
     * 关闭指定标签的视图
     *
     * @param tag 视图标签
     */
    private void closeView(String tag) {
        viewRouter.finishTaggedViews(tag);
    }

    /**
     * 记录登录步骤埋点
     *
     * @param eventType 事件类型
     * @param loginKey  登录标识
     */
    private void trackLoginStep(int eventType, String loginKey) {
        trackLoginEvent(eventType, loginKey, "");
    }

    /**
     * 获取当前活动
     *
     * @return 当前活动实例，如果没有则返回null
     */
    private Activity getCurrentActivity() {
        // Returns null for a finishing activity as well as a missing one, so callers need only a
        // null check.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * 执行登录操作
     *
     * @param token           登录token，可为null
     * @param identifier      登录标识
     */
    private void doLogin(String token, String identifier) {
        log(" login --- >");

        // With no adapter for this type, loginInProgress is reset so that a later relogin is not
        // blocked. The analytics start event is sent only when an adapter was found.
        BaseLoginAdapter adapter = adapterRegistry.findAdapter(identifier);
        log("type:" + identifier + "" + " login adapter:" + adapter);
        if (adapter != null) {
            activeAdapter = adapter;
            adapter.login("", token);
            log(" 统计打点 ： 登录");
            currentLoginType = identifier;
            trackLoginStep(2, identifier);
        } else {
            loginInProgress = false;
        }
    }

    /**
     * 记录绑定事件埋点
     *
     * @param eventType 事件类型
     * @param isPhone   是否是手机号
     * @param oldValue  旧值
     */
    private void trackBindEvent(int eventType, boolean isPhone, String oldValue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", isPhone ? 1 : 2);
        params.put("oldNum", oldValue);
        BaseActivityHelper.onNewEvent(eventNames[eventType], params, new int[]{1, 4});
    }

    /**
     * 获取指定类型的登录适配器
     *
     * @param identifier 登录标识
     * @return 登录适配器实例，如果没有则返回null
     */
    public BaseLoginAdapter getAdapter(String identifier) {
        return adapterRegistry.findAdapter(identifier);
    }

    /**
     * token失效
     */
    public void onTokenExpired() {
        // Cleared first so the offsite dialog's relogin button can pass relogin's in-progress
        // guard.
        loginInProgress = false;
        log(" token 失效....");
        clearLoginInfo();
        // The game is notified of the expiry even when no activity is alive. Only the dialog work
        // below needs one.
        GameLoginManager.getInstance().onTokenExpired();

        if (!isActivityAlive()) {
            return;
        }
        this.closeViews("user_security_tag", "loading_main_tag");
        viewRouter.openWithListener("login_offsite_tag", "", new ReloginCallback() {
            @Override
            public void onRelogin() {
                log(" 重新登录---");
                relogin();
            }

            @Override
            public void onDisMiss() {
                log(" 关闭---");
            }

            @Override
            public void onNoUiMiss() {
                onDisMiss();
            }
        });
        // Index 12 is the offsite event in eventNames.
        trackEvent(12);
    }

    /**
     * 执行无UI登录
     *
     * @param identifier  登录标识
     * @param forceReLogin 是否强制重新登录（不使用自动登录）
     */
    public void noUiLogin(String identifier,boolean forceReLogin) {
        loginInProgress = true;
        /// 没有UI时，直接登录
        viewRouter.setLoginEnabled(false);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activeAdapter = null;
        // Loads the key table before any adapter runs on the UI thread below.
        initAppKeys();
        // 在主线程中执行登录操作
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A stored token with forceReLogin false leads to an automatic login. Otherwise
                // the adapter for the given identifier gets the token, which may be empty.
                if (!TextUtils.isEmpty(getToken()) && !forceReLogin) {
                    loginAutomatically();
                } else {
                    log(" noUiLogin --- >");

                    BaseLoginAdapter adapter = getAdapter(identifier);
                    log("type:" + identifier + "" + " login adapter:" + adapter);
                    if (adapter != null) {
                        activeAdapter = adapter;
                        adapter.login("", getToken());
                        log(" 统计打点 ： 无界面登录");
                        currentLoginType = identifier;
                        trackLoginStep(2, identifier);
                    }
                }
            }
        });
    }

    /**
     * 指定登录方式登录
     *
     * @param identifier 登录标识
     * @param extra      传给适配器的附加参数
     * @param token      登录token，标识为"-1"时改用缓存token
     */
    public void loginWithType(String identifier, String extra, String token) {
        loginInProgress = true;
        viewRouter.setLoginEnabled(false);
        BaseLoginAdapter adapter = adapterRegistry.findAdapter(identifier);
        if (adapter != null) {
            activeAdapter = adapter;
            // The identifier "-1" switches to the stored token from getToken; any other identifier
            // uses the caller's token. This method sets neither currentLoginType nor the analytics
            // start event.
            adapter.login(extra, TextUtils.equals("-1", identifier) ? getToken() : token);
        }
    }

    /**
     * 获取登录数据
     *
     * @return 登录数据
     */
    public LoginDateBean getLoginData() {
        if (userInfo == null) {
            // The JSON is parsed again on every call and not kept in userInfo. Because
            // getUserInfoJson returns "" without a token, this method returns null when there is
            // no token and no session in memory.
            String json = getUserInfoJson();
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, LoginDateBean.class);
            }
        }
        return userInfo;
    }

    /**
     * 处理Activity结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的Intent数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activeAdapter != null) {
            // Cleared after forwarding so a later result does not reach this adapter; only the
            // first result after a login start is delivered.
            activeAdapter.onActivityResult(requestCode, resultCode, data);
            activeAdapter = null;
        }

    }


    /**
     * 登录事件回调
     */
    LoginPanelCallback loginListener = new LoginPanelCallback() {
        /**
         * 界面关闭
         */
        @Override
        public void onDisMiss() {
            log(" 关闭");
            // Closing the user-center panel is only forwarded to the game; no session state
            // changes.
            GameLoginManager.getInstance().onUserCenterClosed();
        }

        /**
         * 解绑/更换账号按钮点击事件
         * @param identifier 登录标识
         * @param oldType 第一个标识
         * @param curType 第二个标识
         * @param type 操作类型
         */
        @Override
        public void onUnbindClick(String identifier, String oldType, String curType, String type) {
            // 获取对应的登录适配器
            BaseLoginAdapter adapter = LoginManager.this.getAdapter(identifier);
            log(" 点击解绑/更换");

            // 判断是否是手机号登录
            if (identifier.equals(LoginFormat.PHONE.getLoginType())) {
                isPhoneLogin = true;
            } else {
                isPhoneLogin = false;
            }
            // The combined key is used only in the log line below.
            String key = oldType + "," + curType;
            log("type:" + identifier + " id:" + key + " login adapter:" + adapter);
            Activity activity = getCurrentActivity();
            // The adapter receives the unbind only when it exists and the main activity is usable.
            if (adapter == null || activity == null) return;
            adapter.unBind(oldType, curType, type);

        }

        /**
         * 账号注销按钮点击事件
         */
        @Override
        public void onCancellationClick() {
            log(" 点击注销页面");
            showCancellationPage();
        }

        /**
         * 登录取消回调（无UI取消）
         */
        @Override
        public void onNoUiMiss() {

        }

        /**
         * 绑定按钮点击事件
         * @param identifier 登录标识
         */
        @Override
        public void onBindClick(String identifier) {
            log(" 点击绑定");
            // 获取对应的登录适配器
            BaseLoginAdapter adapter = LoginManager.this.getAdapter(identifier);
            log("type:" + identifier + " login adapter:" + adapter);
            if (adapter == null || !isActivityAlive()) return;
            // Binding passes the stored token to the adapter so it can link the new method to the
            // current session.
            adapter.bind("", getToken());
        }

        /**
         * 返回登录页面
         */
        @Override
        public void onBackToLogin() {
            // Pending requests are marked cancelled before the login page opens with the tourist
            // option removed.
            RequestManager.getInstance().setRequestCancelled(true);
            showLoginPage(true);
        }

        /**
         * 退出登录
         */
        @Override
        public void onLogoutClick() {
            log(" 点击退出登录");

            Activity activity = getCurrentActivity();
            if (activity == null) return;

            // Confirming shows the loading view and then logs out. Dismissing closes the dialog
            // and the security panel. The no-UI path logs out directly, but only when an activity
            // is alive.
            viewRouter.openWithListener("login_out_tag", "", new DialogCallback() {
                @Override
                public void onConfirm() {
                    log("onConfirm");
                    if (!isActivityAlive()) {
                        return;
                    }
                    log(" 开始退出登录");
                    loadingDialog = viewRouter.openWithListener(
                            "loading_login_tag",
                            "",
                            null);
                    doLogout();
                }

                @Override
                public void onDisMiss() {
                    log("onCancel");
                    closeViews("login_out_tag");
                    closeView("user_security_tag");
                }

                /**
                 * 无界面取消
                 */
                @Override
                public void onNoUiMiss() {
                    if (!isActivityAlive()) {
                        return;
                    }
                    log(" 开始退出登录");
                    doLogout();
                }
            });
        }
    };

    /**
     * 登录入口事件监听器
     */
    LoginActionListener loginEntryListener = new LoginActionListener() {
        @Override
        public void onLoginClick(Context context, String identifier) {
            log("点击登录" + identifier);
            // A null token goes to the adapter, unlike relogin's automatic path, which passes the
            // stored token.
            doLogin(null, identifier);
        }

        @Override
        public void onDisMiss() {
            log(" 取消登录");
            // Closes the login page, resets the flag and tells the game the login was cancelled.
            notifyCancelLogin();
        }

        @Override
        public void onNoUiMiss() {

        }

    };

    /**
     * 事件名称数组
     * 用于埋点统计，记录不同用户行为
     */
    private String[] eventNames = new String[]{
            "dbt_jh_login_dlg_show", "dbt_jh_login_dlg_cancle", "dbt_jh_login_start", "dbt_jh_login_success"
            , "dbt_jh_login_cancle", "dbt_jh_login_failed", "dbt_jh_login_bind_success", "dbt_jh_login_bind_failed"
            , "dbt_jh_login_replace_success", "dbt_jh_login_replace_failed"
            , "dbt_jh_login_out_success", "dbt_jh_login_out_failed", "dbt_jh_login_offsite"
    };

    /**
     * 登录类型名称数组
     * 包含支持的所有登录方式名称
     */
    private String[] loginTypeNames = new String[]{"游客", "手机", "邮箱", "QQ", "微信", "Facebook", "谷歌", "huawei", "Line", "谷歌游戏"};

    /**
     * 记录事件埋点
     *
     * @param eventType 事件类型
     */
    private void trackEvent(int eventType) {
        // Same index rule as trackLoginEvent: eventType selects from eventNames, and no extra
        // parameters are sent.
        BaseActivityHelper.onNewEvent(eventNames[eventType], new int[]{1, 4});
    }

    /**
     * 请求注销账号
     */
    public void requestCancellation() {
        log(" 发起注销请求");
        // The offLine and onFail callbacks tell the game onNoUiLogout("0") and leave the session
        // in place; only onSuccess clears it.
        RequestManager.getInstance().cancelAccount(new AccountRequestCallback() {


            @Override
            public void offLine() {
                log(" cancellationLogin offLine");
                GameLoginManager.getInstance().onNoUiLogout("0");
                if (!isActivityAlive()) {
                    return;
                }
                // 关闭相关界面
                closeViews("login_status_tag", "loading_login_tag", "Cancellation_out_tag");
            }

            @Override
            public void onFail(String message, String code) {
                log(" 注销申请失败 ： code " + code + " msg : " + message);
                GameLoginManager.getInstance().onNoUiLogout("0");
                if (!isActivityAlive()) {
                    return;
                }
                // 关闭相关界面
                closeViews("login_status_tag", "loading_login_tag");
                LoginUtils.getInstance().showToastOnUiThread(LoginUtils.getInstance().getStringByName("jh_dl_fail"));
            }

            /**
             * 注销申请成功
             * @param result 注销申请结果
             */
            @Override
            public void onSuccess(LoginResultBean result) {
                log(" 注销申请成功");
                // 清除登录信息
                clearLoginInfo();
                // 通知游戏界面更新
                if (isAccountLinked()) {
                    GameLoginManager.getInstance().onLogout();
                } else {
                    GameLoginManager.getInstance().onNoUiLogout("1");
                }

                if (!isActivityAlive()) {
                    return;
                }
                // 关闭相关界面
                closeViews("Cancellation_out_tag", "Cancellation_sure_tag", "Cancellation_third_out_tag",
                        "Cancellation_third_sure_tag", "login_status_tag", "user_security_tag",
                        "loading_login_tag");

                // 弹出注销成功页面
                log(" 弹出注销结果页面");
                viewRouter.openWithListener("cancellation_success_tag",
                        "", null);
            }
        });

    }


    /**
     * 通知关闭登录界面
     */
    public void notifyCloseLogin() {
        log(" notifyCloseLogin");
        // Resets the flag without telling the game, unlike notifyCancelLogin.
        loginInProgress = false;
        closeView("loading_main_tag");
        log(" 统计打点 ： 取消登录");
        trackEvent(4);
    }

    /**
     * 处理绑定成功回调
     * @param result 绑定结果
     * @param oldData 原始数据
     * @param isPhone 是否是手机号
     */
    public void onBindSuccess(LoginResultBean result, String oldData, boolean isPhone) {
        log(" 更新用户信息 bindSuccess");
        // The session is replaced with the returned data. The token is written only when
        // non-empty, so a response with no token keeps the previous stored token.
        userInfo = result.getData();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getToken())){
                SharedPreferencesUtil.getInstance().setString("dbt_login_token", userInfo.getToken());
            }
            try {
                String json = new Gson().toJson(userInfo);
                SharedPreferencesUtil.getInstance().setString("dbt_login_userInfo", json);
            } catch (Exception e) {
                log(" Exception : " + e);
            }
        }
        loginInProgress = false;

        // Empty or null oldData, which is what onLoginBound passes, counts as a first bind: event
        // 6 and onNoUiBindAccount("1"). Otherwise it is a replacement: event 8 with the old value,
        // and onUpdatePhoneOrMail("1").
        if (TextUtils.isEmpty(oldData)) {
            log(" 绑定成功 统计打点");
            trackEvent(6);
            GameLoginManager.getInstance().onNoUiBindAccount("1");
        } else {
            log(" 更换成功 统计打点");
            trackBindEvent(8, isPhone, oldData);
            GameLoginManager.getInstance().onUpdatePhoneOrMail("1");
        }
        // The security panel is refreshed only when the account list is non-empty and a usable
        // activity exists.
        if (getAccountInfoList().size() == 0) return;
        if (getCurrentActivity() == null) return;
        if (securityDialog != null && !securityDialog.isShowing()) {
            securityDialog.setStatus("update");
        }
    }

    /**
     * 获取用户信息JSON
     * @return 用户信息的JSON字符串
     */
    public String getUserInfoJson() {
        log("getUsrInfo : " + userInfo);
        // The token check comes first. For example, with userInfo set but an empty token, the
        // result is "".
        if (TextUtils.isEmpty(getToken())) return "";
        if (userInfo != null) {
            try {
                Gson gson = new Gson();
                return gson.toJson(userInfo);
            } catch (Exception ignored) {
            }
        } else {
            return SharedPreferencesUtil.getInstance().
                    getString("dbt_login_userInfo", "");
        }
        return "";
    }

    /**
     * 检查账号是否已关联
     * @return 是否已关联
     */
    public boolean isAccountLinked() {
        // Reports the router's login-enabled flag. noUiLogin turns it off and onLoginFail and
        // onLoginSuccess reload it, so it decides between UI and no-UI paths here.
        return viewRouter.isLoginEnabled();
    }

    /**
     * 自动登录
     */
    public void loginAutomatically() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Automatic login uses the ATM adapter with whatever token getToken returns.
        doLogin(getToken(), LoginFormat.ATM.getLoginType());
    }

    /**
     * 设置适配器值
     * @param type 适配器类型
     * @param value 值
     */
    public void setAdapterValue(String type, String value) {
        BaseLoginAdapter adapter = adapterRegistry.findAdapter(type);
        // Only adapters implementing LoginStatusListener receive the value. A null adapter fails
        // the instanceof check, so the message is silently dropped.
        if (adapter instanceof LoginStatusListener) {
            ((LoginStatusListener) adapter).onMessage(value);
        }
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        return userStore.loadUserInfo();
    }

    /**
     * 通知取消登录
     */
    public void notifyCancelLogin() {
        log(" notifyCancelLogin");
        closeViews("loading_main_tag");
        if (isAccountLinked()) {
            log(" 统计打点 ： 取消登录框");
            trackEvent(1);
        }
        loginInProgress = false;
        GameLoginManager.getInstance().onLoginCancelled();
    }

    /**
     * 显示用户信息
     * @param showWarning 是否显示警告
     */
    public void showUserInfo(boolean showWarning) {
        log(" showUserInfo");
        if (getCurrentActivity() == null) return;
        // An empty account list is treated as not logged in, and no panel opens.
        if (getAccountInfoList().size() == 0) {
            log(" 未登录");
            return;
        }
        // The argument string is "showFirst|1" or "showFirst|0". The returned view is kept so the
        // success callbacks can refresh it.
        securityDialog = (DismissableStatusView) viewRouter.openWithListener("user_security_tag", "showFirst|" + (showWarning ? 1 : 0),
                loginListener);

    }


    /**
     * 更换失败回调
     * @param oldData 原始数据
     * @param isPhone 是否是手机号
     * @param type 类型
     */
    public void onChangeFailed(String oldData, boolean isPhone, String type) {
        log(" 更换失败 统计打点");
        // Index 9 is the replace-failed event. The caller's type goes to the game unchanged.
        trackBindEvent(9, isPhone, oldData);
        GameLoginManager.getInstance().onUpdatePhoneOrMail(type);
    }

    /**
     * 绑定成功回调
     * @param result 绑定结果
     */
    public void onLoginBound(LoginResultBean result) {
        // Passing null oldData selects the first-bind branch of onBindSuccess.
        onBindSuccess(result, null, false);
    }

    /**
     * 判断是否是同一用户
     * @return 是否是同一用户
     */
    public boolean isSameUser() {
        return isSameUser;
    }

    /**
     * 显示登录页面
     * @param hideTourist 为true时从登录方式中移除TU
     */
    public void showLoginPage(boolean hideTourist) {
        loginInProgress = true;
        // Copied so that removing the tourist entry does not change the list held by LoginUtils.
        List<String> loginTypes = new ArrayList<>(LoginUtils.getInstance().getLoginTypes());
        log(" 配置登录类型：" + loginTypes.toString());
        log("0：游客，1：手机，2：邮箱，3：QQ，4：微信，5：fb，6：line ,7: 谷歌,8: 谷歌游戏");
        // With no configured types, the flag is reset at once because no page or adapter will
        // start.
        if (loginTypes.isEmpty()) {
            loginInProgress = false;
            return;
        }
        if (hideTourist) {
            // remove(Object) drops the first matching type string; if the string is absent, the
            // list is unchanged.
            loginTypes.remove(LoginFormat.TU.getLoginType());
        }
        if (isAccountLinked()) {
            // When linked, the login page opens with the list's string form as its argument.
            // Otherwise, an adapter looked up by that same string, if any, logs in with empty
            // arguments.
            viewRouter.openWithListener("loading_main_tag", loginTypes.toString(), loginEntryListener);
            log(" 统计打点 ： 展示登录页面");
            trackEvent(0);
        } else {
            BaseLoginAdapter adapter = adapterRegistry.findAdapter(loginTypes.toString());
            if (adapter != null) {
                adapter.login("", "");
            }
        }
    }


    /**
     * 重新登录
     */
    public void relogin() {
        // Re-entry guard. The flag is set only after the activity check, so a missing activity
        // leaves it false and a later call can still run.
        if (loginInProgress) return;
        log(" login ：调用登录");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        loginInProgress = true;
        activeAdapter = null;
        initAppKeys();
        // 在主线程中执行登录操作
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a stored token the full login page opens with the tourist option kept.
                // With a token, an automatic login starts.
                if (TextUtils.isEmpty(getToken())) {
                    showLoginPage(false);
                } else {
                    loginAutomatically();
                    log(" login ：自动登录");
                }
            }
        });
    }

    /**
     * 初始化应用Keys
     */
    public void initAppKeys() {
        List<String> configuredTypes = LoginUtils.getInstance().getLoginTypes();

        // Returns when neither LoginFormat.WT nor LoginFormat.QQ is configured. The next check
        // returns when either key is already loaded, so resources are read at most until one of
        // them is stored.
        if (!configuredTypes.contains(LoginFormat.WT.getLoginType()) && !configuredTypes.contains(LoginFormat.QQ.getLoginType())) {
            log(" 未配置 QQ 或微信  不取key");
            return;
        }
        if (appKeys.containsKey(LoginFormat.WT.getLoginType()) || appKeys.containsKey(LoginFormat.QQ.getLoginType())) {
            return;
        }
        log(" initAppKey for wt  qq" );
        Map<String, LoginKey> resKeys = LoginKeyProvider.getLoginKeys(UserAppHelper.getInstance().getMainAct());
        Iterator<String> keys = resKeys.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            LoginKey loginKey = resKeys.get(key);
            // Only the two recognised resource names are mapped to the WT and QQ type keys; any
            // other entry in the resource map is ignored.
            if ("Wechat".equals(key)) {
                // 微信
                appKeys.put(LoginFormat.WT.getLoginType(), loginKey);
                log(" initAppKey wechat:" + loginKey.toString());
            } else if ("QQ".equals(key)) {
                appKeys.put(LoginFormat.QQ.getLoginType(), loginKey);
                log(" initAppKey QQ:" + loginKey.toString());
            }
        }
    }


    /**
     * 处理升级账号成功回调
     * @param result 升级结果
     */
    public void onUpgradeLoginSuccess(LoginResultBean result) {
        //更新用户信息
        userInfo = result.getData();
        // Unlike onLoginSuccess, this writes the token even when it is empty, and it neither
        // resets loginInProgress nor notifies the game or analytics.
        log(" 升级更新用户信息 loginSuccess : " + userInfo);
        if (userInfo != null) {
            SharedPreferencesUtil.getInstance().setString("dbt_login_token", userInfo.getToken());
            log(" loginSuccess token : " + (TextUtils.isEmpty(userInfo.getToken()) ? "" : "***"));
            try {
                String json = new Gson().toJson(userInfo);
                SharedPreferencesUtil.getInstance().setString("dbt_login_userInfo", json);
            } catch (Exception e) {
                log(" Exception : " + e);
            }
        }
        // The success flag is set even when the result carries no data.
        SharedPreferencesUtil.getInstance().setBoolean("account_login3_success"
                , true);
    }

    /**
     * 处理登录失败回调
     * @param message 失败信息
     * @param code 错误码
     */
    public void onLoginFail(String message, String code) {
        log("loginFail 打点统计，登录失败");
        // The failure event uses currentLoginType, the type of the last login started through
        // doLogin or noUiLogin.
        trackLoginEvent(5, currentLoginType, message);
        GameLoginManager.getInstance().notifyLoginFailed(message, code);
        // The router's flag is reloaded so isAccountLinked returns to the router's own value after
        // a no-UI attempt.
        viewRouter.reloadLoginEnabled();
        loginInProgress = false;
    }

    /**
     * 上传游戏信息
     * @param type 信息类型
     * @param data 信息数据
     */
    public void uploadGameInfo(String type, String data) {
        log(" 上传游戏信息");
        // Needs a session in memory, not just a stored token. After a restart with only the stored
        // JSON, uploads fail until a login succeeds.
        if (userInfo == null) {
            log(" 本地用户信息为空");
            GameLoginManager.getInstance().onUploadDataFailed(type);
            return;
        }
        RequestManager.getInstance().uploadInfo(type, data, new GameInfoCallback() {
            @Override
            public void onSuccess(String uploadType, String result) {
                log(" 上传游戏信息成功 key: " + uploadType + ",value: " + result);
                GameLoginManager.getInstance().onUploadDataSuccess(uploadType);
            }

            @Override
            public void onFail(String failType) {
                log(" 上传游戏信息失败 key " + failType);
                GameLoginManager.getInstance().onUploadDataFailed(failType);
            }
        });
    }

    /**
     * 处理登录成功回调
     * @param result 登录结果
     */
    public void onLoginSuccess(LoginResultBean result) {
        // Both loading views are closed before anything else, even when the result carries no
        // data.
        closeViews("loading_main_tag","loading_login_tag");

        LoginDateBean userData = result.getData();
        // Read before userInfo is overwritten, so it holds the previous user. For example,
        // previous "u1" and new "u1" give isSameUser true; null data gives false and an empty ID.
        String currentUserId = userData != null ? getUserId() : "";

        isSameUser = userData != null && (TextUtils.equals(currentUserId, userData.getUserId()));

        //更新用户信息
        userInfo = userData;
        log(" 更新用户信息 loginSuccess : " + userInfo);
        if (userInfo != null) {
            SharedPreferencesUtil.getInstance().setString("dbt_login_token", userInfo.getToken());
            log(" loginSuccess token : " + (TextUtils.isEmpty(userInfo.getToken()) ? "" : "***"));
            try {
                String json = new Gson().toJson(userInfo);
                SharedPreferencesUtil.getInstance().setString("dbt_login_userInfo", json);
            } catch (Exception e) {
                log(" Exception : " + e);
            }
        }
        loginInProgress = false;
        log(" 打点统计，登录成功");
        GameLoginManager.getInstance().onLoginSuccess();
        trackLoginStep(3, currentLoginType);
        // Refreshes the security panel only when a panel was opened before and is not showing, the
        // same rule the bind callbacks use.
        if (securityDialog != null && !securityDialog.isShowing()) {
            securityDialog.setStatus("update");
        }

        viewRouter.reloadLoginEnabled();
        // Emptied so a later getToken that finds no preference token does not return an old cached
        // token.
        if (cachedUserData != null) {
            cachedUserData.clear();
        }
        SharedPreferencesUtil.getInstance().setBoolean("account_login3_success"
                , true);
    }

    /**
     * 获取用户ID
     * @return 用户ID
     */
    public String getUserId() {
        log(" getUserId");
        // 优先从内存获取用户信息
        if (userInfo != null) {
            return userInfo.getUserId();
        }
        // 从SharedPreferences获取用户信息
        String userInfoStr = SharedPreferencesUtil.getInstance().
                getString("dbt_login_userInfo", "");
        if (!TextUtils.isEmpty(userInfoStr)) {
            LoginDateBean userData = new Gson().fromJson(userInfoStr, LoginDateBean.class);
            // A JSON value that parses to null gives "" and skips the map fallback.
            if (userData == null) return "";
            return userData.getUserId();
        }
        // 从缓存数据中获取用户ID
        if (cachedUserData != null) {
            Object cachedUserId = cachedUserData.get("userId");
            if (cachedUserId != null) {
                return (String) cachedUserId;
            }
        }
        return "";
    }

    /**
     * 通知关闭绑定（默认）
     */
    public void notifyCloseBindDefault() {
        // Type "0" is passed to the game as the default close type.
        notifyCloseBind("0");
    }

    /**
     * 通知关闭绑定
     * @param type 关闭类型
     */
    public void notifyCloseBind(String type) {
        log(" notifyCloseBind");
        closeView("user_security_tag");
        GameLoginManager.getInstance().onNoUiUnbindAccount(type);
    }

    /**
     * 获取登录状态 0：未登录  1 已登陆  2 已登录但是未升级第三版本
     * @return 登录状态
     */
    public int getLoginStatus() {
        // Worked cases: login running gives 0; token and session give 1; token but no session in
        // memory gives 2; no token gives 0.
        if (loginInProgress) {
            return 0;
        }
        if (!TextUtils.isEmpty(getToken()) && userInfo != null) {
            return 1;
        } else if (!TextUtils.isEmpty(getToken())) {
            return 2;
        }
        return 0;
    }

    /**
     *  获取账号管理类
     * @return 账号管理类
     */
    public LoginViewManager getViewRouter() {
        return viewRouter;
    }

    /**
     * 获取游戏信息
     * @param type 信息类型
     */
    public void fetchGameInfo(String type) {
        log(" 下拉游戏信息 " + type);
        // Same precondition as uploadGameInfo: without a session in memory, the game receives
        // onGetDataFailed with an empty message at once.
        if (userInfo == null) {
            log(" 本地用户信息为空");
            GameLoginManager.getInstance().onGetDataFailed(type,"");
            return;
        }
        RequestManager.getInstance().getGameInfo(type, new GameInfoCallback() {
            @Override
            public void onSuccess(String fetchType, String value) {
                log(" 下拉游戏信息 key " + fetchType + ",value " + value);
                GameLoginManager.getInstance().onGetDataSuccess(fetchType, value);
            }

            @Override
            public void onFail(String failType) {
                log(" 下拉游戏信息 key " + failType);
                GameLoginManager.getInstance().onGetDataFailed(failType,"");
            }
        });
    }

    public void onLogoutUi(){
        // The game is told about the exit even without an activity. Only the view closing needs
        // the UI thread.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            GameLoginManager.getInstance().onLoginStateExit();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" 开始退出登录");
                GameLoginManager.getInstance().onLoginStateExit();
                closeViews("user_security_tag","loading_main_tag");
            }
        });
    }
    /**
     * 获取账号信息列表
     * @return 账号信息列表
     */
    public List<LoginAccountInfo> getAccountInfoList() {
        // Returns a fresh empty list when there is no session, so callers can use size() == 0 to
        // mean not logged in.
        return userInfo != null ? userInfo.getAccountInfo() : new ArrayList<>();
    }

    /**
     * 清除存储
     */
    public void clearStorage() {
        userStore.clear();
    }

    /**
     * 获取活跃适配器
     * @return 活跃适配器
     */
    public BaseLoginAdapter getActiveAdapter() {
        return activeAdapter;
    }

    /**
     * 获取Token
     * @return Token
     */
    public String getToken() {
        // The preference token comes first. When it is empty, the UserStore map is loaded once and
        // its "token" entry is returned. For example, a preference value "" with a map token "t"
        // gives "t", and the log line below is skipped.
        String token = SharedPreferencesUtil.getInstance().
                getString("dbt_login_token", "");
        if (TextUtils.isEmpty(token)) {
            if (cachedUserData == null) {
                cachedUserData = userStore.loadCachedData();
            }
            Object cachedToken = this.cachedUserData.get("token");
            if (cachedToken != null) {
                return cachedToken.toString();
            }
        }
        // The token is masked in the log; only whether it is present is recorded.
        log("获取缓存token：" + (TextUtils.isEmpty(token) ? "" : "***"));
        return token;
    }

    /**
     * 执行登出操作
     */
    public void doLogout() {
        // Only onSuccess clears the session and tells the game. offLine and onFail just close the
        // views, and onFail also shows a toast and tracks event 11.
        RequestManager.getInstance().logout(new AccountRequestCallback() {
            @Override
            public void offLine() {
                log("用户离线");
                // 关闭相关界面
                closeViews("login_status_tag", "loading_login_tag");
            }

            @Override
            public void onFail(String message, String code) {
                log("登出失败");
                // 关闭相关界面
                closeViews("login_status_tag", "loading_login_tag");
                LoginUtils.getInstance().showToastOnUiThread(LoginUtils.getInstance().getStringByName("jh_dl_fail"));
                trackEvent(11);
            }

            @Override
            public void onSuccess(LoginResultBean result) {
                log("登出成功");
                clearLoginInfo();
                // 关闭相关界面
                closeViews("login_out_tag", "login_status_tag", "loading_login_tag");
                // Closing the remaining panels and notifying the game run on the UI thread through
                // onLogoutUi.
                onLogoutUi();
                trackEvent(10);
            }
        });
    }

    /**
     * 绑定失败回调
     * @param type 失败类型
     */
    public void onBindFailed(String type) {
        log(" 绑定失败 统计打点");
        // Index 7 is the bind-failed event. The type is passed to the game unchanged.
        trackEvent(7);
        GameLoginManager.getInstance().onNoUiBindAccount(type);
    }

    /**
     * 解绑成功回调
     * @param result 解绑结果
     */
    public void onUnbindSuccess(LoginResultBean result) {
        log(" 更新用户信息 bindSuccess");
        // Same persistence rules as onBindSuccess: the token is written only when non-empty, and
        // the JSON is written whenever there is data.
        this.userInfo = result.getData();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getToken())){
                SharedPreferencesUtil.getInstance().setString("dbt_login_token", userInfo.getToken());
            }
            try {
                String json = new Gson().toJson(userInfo);
                SharedPreferencesUtil.getInstance().setString("dbt_login_userInfo", json);
            } catch (Exception e) {
                log(" Exception : " + e);
            }
        }
        loginInProgress = false;
        log(" 解绑成功 ");
        // The game always receives "1" here. notifyCloseBind sends other values.
        GameLoginManager.getInstance().onNoUiUnbindAccount("1");
        if (getAccountInfoList().size() == 0) return;
        if (getCurrentActivity() == null) return;
        if (securityDialog != null && !securityDialog.isShowing()) {
            securityDialog.setStatus("update");
        }
    }

}
