/*
 * Maps the string codes for account type and social subtype to a login adapter from LoginManager,
 * then asks that adapter to bind or unbind. bindAccount, unbindAccount and unbindPhoneOrEmail all
 * go through createBinder. createBinder dispatches on the account type and, for type 2, on the
 * social subtype through createSocialBinder. Any unknown code is logged and yields null, so the
 * public method then does nothing.
 */
package com.common.account.utils;

import com.common.account.core.BaseLoginAdapter;
import game.login.bridge.LoginManager;

public class AccountBindHelper {

    private volatile static AccountBindHelper instance;

    /**
     * Lazily creates the single shared instance. The volatile field and the second null check
     * inside the lock keep two threads from each building one.
     */
    public static AccountBindHelper getInstance() {
        if (instance == null) {
            synchronized (AccountBindHelper.class) {
                if (instance == null) {
                    instance = new AccountBindHelper();
                }
            }
        }
        return instance;
    }

    private void logMessage(String msg) {
        LoginUtils.logLoginEvent(msg);

    }

    /**
     * 调用账号绑定功能
     *
     * @param type  绑定的账号类型 0游客账号，1：官方账号，2：第三方账号， 3: email 4:手机号
     * @param value 绑定的账号类型里面的具体类型（第三方账号时使用）
     * @param param 绑定的具体参数
     */
    public void bindAccount(String type, String value, String param, String from) {
        // App keys are initialised on every call, before the adapter lookup. Only types 2, 3 and 4
        // reach an adapter; for example, type "1" logs an error and binds nothing.
        LoginManager.getInstance().initAppKeys();
        BaseLoginAdapter bindAdapter = createBinder(value, type);
        if (bindAdapter != null) {
            bindAdapter.bind(param, from);
        }
    }

    /**
     * 调用账号解绑功能
     *
     * @param type  解绑的账号类型 2：第三方账号，3、4 不支持解绑
     * @param value 第三方账号的具体类型
     */
    public void unbindAccount(String type, String value, String from, String st) {

        logMessage("开始解绑账号");

        // Email (3) and phone (4) are turned away here and must go through unbindPhoneOrEmail.
        // Here st becomes the adapter's second unBind argument.
        if (!"4".equals(type) && !"3".equals(type)) {
            BaseLoginAdapter bindAdapter = createBinder(value, type);
            if (bindAdapter != null)
                bindAdapter.unBind(from, st, "");
        } else {
            logMessage("邮箱、手机不支持解绑");
        }
    }

    /**
     * 手机和邮箱的解绑处理，其他类型无需修改
     *
     * @param type  4手机 3邮箱
     */
    public void unbindPhoneOrEmail(String type, String from, String param) {
        if ("4".equals(type) || "3".equals(type)) {
            // createBinder ignores the social subtype for types 3 and 4, so a fixed "0" is passed.
            BaseLoginAdapter bindAdapter = createBinder("0", type);
            if (bindAdapter != null)
                bindAdapter.unBind(from, param, "");
        } else {
            logMessage("不是手机号、邮箱号无需修改");
        }
    }

    /**
     * 根据参数，得到对应的登录适配器
     *
     * @param loginType 登录的类型
     * @return 登录适配器
     */
    public BaseLoginAdapter getBinder(String loginType) {
        return LoginManager.getInstance().getAdapter(loginType);
    }

    /**
     * 根据账号类型得到绑定适配器，类型有误时返回null
     */
    private BaseLoginAdapter createBinder(String socialType, String accountType) {
        // The social subtype comes first and the account type second, the reverse of the order in
        // which the public methods receive them.
        switch (accountType) {
            case "2": // 社交账号
                return createSocialBinder(socialType);
            case "4": // 短信
                return getBinder(LoginFormat.PHONE.getLoginType());
            case "3": // 邮箱
                return getBinder(LoginFormat.EMAIL.getLoginType());
            default:
                logMessage("输入的type类型有误");
                return null;
        }
    }

    /**
     * 得到社交账号的适配器；类型有误时返回null
     */
    private BaseLoginAdapter createSocialBinder(String type) {
        // Codes 4 and 6 have no case, so they fall to the error branch like any other unlisted
        // value.
        switch (type) {
            case "1": // wt
                return getBinder(LoginFormat.WT.getLoginType());
            case "2": // qq
                return getBinder(LoginFormat.QQ.getLoginType());
            case "3": // fb
                return getBinder(LoginFormat.FB.getLoginType());
            case "5": // line
                return getBinder(LoginFormat.LINE.getLoginType());
            case "7": // google
                return getBinder(LoginFormat.GOOGLE.getLoginType());
            case "8": // googleGamer
                return getBinder(LoginFormat.GOOGLE_GAME_SERVICE.getLoginType());
            default:
                logMessage("输入的type类型有误");
                return null;
        }
    }

}
