package com.common.account.core;

import android.app.Application;

/**
 * third login interface
 */
public interface LoginProvider {

    /**
     * 初始化
     * */
    void init(Application application);

    /**
     *  返回登录type
     * */
    String loginType();

}
