/*
 * Base for login adapters. Subclasses supply type and subType, and each request helper puts them
 * into a parameter map, checks the network, and hands the map and callback to LoginNetwork. Result
 * helpers forward to LoginManager, mostly on the main thread. Status views open through
 * LoginManager's view router and close by tag in the main activity's decor view. mActivity is
 * cached by loadActivity, which finishView, isActive and the notify helpers call before they touch
 * it.
 */
package com.common.account.core;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.common.account.bean.LoginResultBean;
import com.common.account.utils.LoginNetwork;
import com.common.account.utils.LoginUtils;
import com.common.common.UserAppHelper;
import com.common.common.net.NetworkChecker;

import java.util.HashMap;

import LoginCallbacks.ActivityResultHandler;
import LoginCallbacks.AccountRequestCallback;
import LoginCallbacks.BindFailCallback;
import LoginCallbacks.DismissCallback;
import game.login.bridge.LoginManager;

/**
 * 登录adapter基础实现：请求服务端登录，并通知登录结果和状态view
 */
public abstract class BaseLoginAdapter extends ActivityResultHandler implements LoginProvider {

    /**
     * Filled lazily from the main activity, and replaced once another activity is the main one.
     */
    protected Activity mActivity;

    @Override
    public void init(Application application) {

    }

    /**
     * No-op defaults: adapters override only the operations they support. The shown adapters call
     * super.login before sending their own request.
     */
    public void login(String type, String openId) {

    }

    public void bind(String curType, String newOpenId) {

    }

    public void unBind(String oldType, String curType, String curOpenId) {

    }

    public void logout(Activity activity) {
    }

    public abstract int getSubType();

    public abstract int getType();

    /**
     * Network counts as present when NetworkChecker reports a non-empty type name. On false the
     * callback has already failed with code "-1", so each caller sends its request only on true.
     */
    private boolean hasNetWork(AccountRequestCallback callback) {
        String networkType = NetworkChecker.getNetworkType(UserAppHelper.curApp());
        boolean res = !TextUtils.isEmpty(networkType);
        if (!res) {
            // The toast appears only when an account is linked, which showToast checks. The views
            // close and the callback fails either way.
            showToast(LoginUtils.getInstance().getStringByName("jh_net_error_code"));
            finishView("loading_login_tag", "login_status_tag");
            callback.onFail("网络异常", "-1");
        }
        return res;
    }

    /**
     * Closes each tagged view found anywhere in the main activity's decor view, on the UI thread.
     * Tags with no match, and views that are not a StatusView, are skipped. Without a cached
     * activity, nothing happens.
     */
    protected void finishView(final String... viewTag) {
        loadActivity();
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String tag :
                        viewTag) {
                    View view = mActivity.getWindow().getDecorView().findViewWithTag(tag);
                    if (view instanceof StatusView) {
                        StatusView v = (StatusView) view;
                        v.finish();
                    }
                }
            }
        });
    }

    /**
     * The verify-code request carries openId and type, with no subType.
     */
    protected void getYzmFromService(String openId, AccountRequestCallback callback) {
        log("LoginServerResult " + callback.getClass().getSimpleName());
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("type", getType());
        if (hasNetWork(callback)) {
            LoginNetwork.getInstance().requestVerifyCode(params, callback);
        }
    }

    /**
     * True only when the cached activity exists and is not finishing. A stale cache that is now
     * finishing also gives false.
     */
    protected boolean isActive() {
        loadActivity();
        return (mActivity != null && !mActivity.isFinishing());
    }

    /**
     * Keeps the main activity found that is not finishing, until another activity is the main one.
     */
    public void loadActivity() {
        // If the cache is already the main activity, this returns at once. Otherwise a null or
        // finishing main activity leaves the old cache as it was.
        if (mActivity != null && mActivity == UserAppHelper.getInstance().getMainAct()) {
            return;
        }
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mActivity = activity;
    }

    public void log(String msg) {
        LoginUtils.logLoginEvent("ILoginAdapter " + msg);
    }

    /**
     * As Activity.runOnUiThread, with or without a main activity: at once on the UI thread, else
     * posted to it.
     */
    private void runOnUiThread(Runnable action) {
        // This runs the action inline when already on the main looper, so the notify helpers
        // deliver synchronously from UI-thread callers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /**
     * Plain login: LoginNetwork.login gets false and no token, while the token overload passes
     * true.
     */
    protected void loginFromService(AccountRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getType());
        params.put("subType", getSubType());
        if (hasNetWork(callback)) {
            LoginNetwork.getInstance().login(false, params, callback);
        }
    }

    /**
     * type and subType are written into the caller's own map, so that map is changed.
     * loginCloseType is passed as the mode.
     */
    protected void loginSfFromService(int loginCloseType, HashMap<String, Object> params, AccountRequestCallback callback) {
        params.put("type", getType());
        params.put("subType", getSubType());
        if (hasNetWork(callback)) {
            LoginNetwork.getInstance().loginWithMode(loginCloseType, params, callback);
        }
    }

    protected void notifyBindFailed(String msg) {
        LoginManager.getInstance().onBindFailed(msg);
    }

    /**
     * Bind and unbind results reach LoginManager on the calling thread. The view closes were
     * posted to the UI thread just before.
     */
    protected void notifyBindSuccess(LoginResultBean loginResultBean) {
        finishView("loading_login_tag", "login_status_tag");
        LoginManager.getInstance().onLoginBound(loginResultBean);
    }

    protected void notifyChangeFailed(String msg, boolean isFromBind, String code) {
        LoginManager.getInstance().onChangeFailed(msg, isFromBind, code);
    }

    protected void notifyChangeSuccess(LoginResultBean loginResultBean, String oldUid, boolean isFromBind) {
        LoginManager.getInstance().onBindSuccess(loginResultBean, oldUid, isFromBind);
    }

    protected void notifyClose() {
        loadActivity();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().notifyCloseLogin();
            }
        });
    }

    protected void notifyLoginFail(final String msg, final String code) {
        loadActivity();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().onLoginFail(msg, code);
            }
        });
    }

    protected void notifyLoginSuccess(final LoginResultBean loginResultBean) {
        loadActivity();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finishView posts again to the UI thread, so the main loading view closes only
                // after success has been delivered.
                LoginManager.getInstance().onLoginSuccess(loginResultBean);
                finishView("loading_main_tag");
            }
        });
    }

    protected void notifyUnBindSuccess(LoginResultBean loginResultBean) {
        finishView("loading_login_tag", "login_status_tag");
        LoginManager.getInstance().onUnbindSuccess(loginResultBean);
    }

    /**
     * Code "-4" while an account is linked takes its own branch: the phone and email login views
     * close and the bind_fail_exist_account view opens. Any other code opens the fail status view.
     * Dismissing that view reports the failure, then closes the flow.
     */
    protected void showFailStatusView(final String msg, final String code) {
        if ("-4".equals(code) && LoginManager.getInstance().isAccountLinked()) {
            finishView("phone_login_tag", "email_login_tag");
            showView("bind_fail_exist_account", "", new BindFailCallback() {
                @Override
                public void onRetry() {
                    showView("loading_login_tag");
                    // Retry logs in to the existing account. A further failure goes back through
                    // showFailStatusView, so another "-4" opens the same choice again.
                    LoginNetwork.getInstance().loginExistingAccount(new AccountRequestCallback() {
                        @Override
                        public void onSuccess(final LoginResultBean loginResultBean) {
                            finishView("loading_login_tag");
                            showView("login_status_tag", "success", new DismissCallback() {
                                @Override
                                public void onDisMiss() {
                                    log("成功");
                                    notifyLoginSuccess(loginResultBean);
                                }

                                @Override
                                public void onNoUiMiss() {
                                    onDisMiss();
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg, String code) {
                            finishView("loading_login_tag");
                            showFailStatusView(msg, code);
                        }
                        @Override
                        public void offLine() {
                            finishView("loading_login_tag");
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // Cancel marks the bind as cancelled in LoginNetwork, then returns to the
                    // login page. A plain dismissal only returns to the page.
                    LoginNetwork.getInstance().setBindCancelled(true);
                    LoginManager.getInstance().showLoginPage(true);
                }

                @Override
                public void onDisMiss() {
                    LoginManager.getInstance().showLoginPage(true);
                }

                // In this branch nothing happens when no UI is shown, whereas the other callbacks
                // treat that case as a dismissal.
                @Override
                public void onNoUiMiss() {

                }
            });
        } else {
            log("showFailStatusView");
            LoginManager.getInstance().getViewRouter().openWithListener("login_status_tag", "fail", new DismissCallback() {
                @Override
                public void onDisMiss() {
                    log("失败");
                    notifyLoginFail(msg, code);
                    notifyClose();
                }

                @Override
                public void onNoUiMiss() {
                    onDisMiss();
                }
            });
        }
    }

    protected void showSuccessStatusView(final LoginResultBean loginResultBean) {
        log("showSuccessStatusView");
        LoginManager.getInstance().getViewRouter().openWithListener("login_status_tag", "success", new DismissCallback() {
            @Override
            public void onDisMiss() {
                log("登录成功");
                notifyLoginSuccess(loginResultBean);
            }

            @Override
            public void onNoUiMiss() {
                onDisMiss();
            }
        });
    }

    /**
     * Toasts are suppressed unless an account is linked.
     */
    public void showToast(String msg) {
        if (LoginManager.getInstance().isAccountLinked()) {
            LoginUtils.getInstance().showToastOnUiThread(msg);
        }
    }

    /**
     * The shorter overloads pass an empty value and a null callback. Each returns the StatusView
     * given back by the view router.
     */
    protected StatusView showView(String viewTag) {
        return showView(viewTag, "");
    }

    protected StatusView showView(String viewTag, String val) {
        return showView(viewTag, val, null);
    }

    protected StatusView showView(String viewTag, String val, DismissCallback dismissCallback) {
        return LoginManager.getInstance().getViewRouter().openWithListener(viewTag, val, dismissCallback);
    }

    /**
     * Sends type and subType, with oldType under "openId" and oldOpenId under "unionId". unBind
     * runs only when the network check passes.
     */
    protected void unBindFromService(String oldType, String oldOpenId, AccountRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getType());
        params.put("subType", getSubType());
        params.put("openId", oldType);
        params.put("unionId", oldOpenId);
        if (hasNetWork(callback)) {
            LoginNetwork.getInstance().unBind(params, callback);
        }
    }

    /**
     * closeType 0 closes the login flow, and any other value, such as 1, closes the bind flow.
     * Unlike notifyClose(), this runs on the calling thread.
     */
    protected void notifyClose(int closeType) {
        if (closeType == 0) {
            LoginManager.getInstance().notifyCloseLogin();
        } else {
            LoginManager.getInstance().notifyCloseBindDefault();
        }
    }

    /**
     * Same rule as the single-argument form, except that a non-zero closeType passes newType to
     * notifyCloseBind.
     */
    protected void notifyClose(int closeType, String newType) {
        if (closeType == 0) {
            LoginManager.getInstance().notifyCloseLogin();
        } else {
            LoginManager.getInstance().notifyCloseBind(newType);
        }

    }

    /**
     * openId goes under "token", and login gets true, which marks a token login.
     */
    protected void loginFromService(String openId, AccountRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", openId);
        params.put("type", getType());
        params.put("subType", getSubType());
        if (hasNetWork(callback)) {
            LoginNetwork.getInstance().login(true, params, callback);
        }
    }

    /**
     * canSwitch becomes the loginWithMode mode, and oldUnionId is sent as "unionPassword".
     */
    protected void loginFromService(int canSwitch, String openId, String oldUnionId, AccountRequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", getType());
        params.put("subType", getSubType());
        params.put("openId", openId);
        params.put("unionPassword", oldUnionId);
        if (hasNetWork(callback)) {
            LoginNetwork.getInstance().loginWithMode(canSwitch, params, callback);
        }
    }
}
