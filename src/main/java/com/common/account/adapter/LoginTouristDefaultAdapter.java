/*
 * Default guest login. login runs the base step, then a non-token server login tagged with TU's
 * type and subType. Every outcome closes the loading view. On success or failure, the login status
 * view opens, and LoginManager hears the result only when the user dismisses that view. If no UI
 * is shown, the result is reported at once, because onNoUiMiss calls onDisMiss. A failure also
 * closes the login flow, while cancel and offline only close the loading view.
 */
package com.common.account.adapter;

import com.common.account.bean.LoginResultBean;
import com.common.account.core.BaseLoginAdapter;
import com.common.account.utils.LoginFormat;

import LoginCallbacks.AccountRequestCallback;
import LoginCallbacks.DismissCallback;

/**
 * 默认游客登陆
 */
public class LoginTouristDefaultAdapter extends BaseLoginAdapter {

    private void doLoginServer() {
        loginFromService(new AccountRequestCallback() {
            @Override
            public void onSuccess(final LoginResultBean loginResultBean) {
                // With no live main activity the success result is dropped: no status view is
                // shown and no success notice is sent.
                if (isActive()) {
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
            }

            @Override
            public void onFail(final String msg, final String code) {
                if (isActive()) {
                    finishView("loading_login_tag");
                    showView("login_status_tag", "fail", new DismissCallback() {
                        @Override
                        public void onDisMiss() {
                            notifyLoginFail(msg, code);
                            // Both notices go through the same UI-thread path, so the failure is
                            // reported before the close request.
                            notifyClose();
                        }

                        @Override
                        public void onNoUiMiss() {
                            onDisMiss();
                        }
                    });
                }
            }

            public void onCancel() {
                log(" onCancel");
                finishView("loading_login_tag");
            }


            @Override
            public void offLine() {
                log(" offLine");
                finishView("loading_login_tag");
            }
        });
    }


    @Override
    public String loginType() {
        return LoginFormat.TU.getLoginType();
    }

    @Override
    public int getType() {
        return LoginFormat.TU.getType();
    }

    @Override
    public int getSubType() {
        return LoginFormat.TU.getSubType();
    }

    @Override
    public void login(String type, String openId) {
        super.login(type, openId);
        doLoginServer();
    }
}
