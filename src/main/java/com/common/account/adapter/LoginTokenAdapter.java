/*
 * Logs in with a token the caller already holds. login runs the base step, then sends openId as
 * the "token" parameter through the token overload of loginFromService, together with ATM's type
 * and subType. On success it notifies LoginManager directly, with no status view.
 */
package com.common.account.adapter;

import com.common.account.bean.LoginResultBean;
import com.common.account.core.BaseLoginAdapter;
import com.common.account.core.TypedLoginAdapter;
import com.common.account.utils.LoginFormat;

import LoginCallbacks.AccountRequestCallback;

/**
 * 自有token登录
 */
public class LoginTokenAdapter extends BaseLoginAdapter implements TypedLoginAdapter {

    @Override
    public int getSubType() {
        return LoginFormat.ATM.getSubType();
    }


    @Override
    public int getType() {
        return LoginFormat.ATM.getType();
    }

    @Override
    public void login(String type, final String openId) {
        super.login(type, openId);
        loginFromService(openId, new AccountRequestCallback() {
            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                log(" 登录成功");
                notifyLoginSuccess(loginResultBean);
            }

            @Override
            public void onFail(String msg, String code) {
                log(" 登录失败 loginFail code" + code + " msg " + msg);
                // When no main activity is live, a failure is only logged: no listener hears of it
                // and the loading view stays.
                if (isActive()) {
                    notifyLoginFail(msg, code);
                    finishView("loading_login_tag");
                }
            }

            public void onCancel() {
                log(" onCancel");
            }

            @Override
            public void offLine() {
                log(" offLine");
            }
        });
    }

    @Override
    public String loginType() {
        return LoginFormat.ATM.getLoginType();
    }
}
