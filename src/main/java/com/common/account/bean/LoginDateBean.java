/*
 * Holds the data part of a successful login answer as Gson reads it: the token, the user id and
 * the list of bound accounts.
 */
package com.common.account.bean;

import java.util.List;

/**
 * The logged-in user: its token, id and the accounts bound to it.
 */
public class LoginDateBean {
    private String token;
    private String userId;
    private List<LoginAccountInfo> accountInfo;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public List<LoginAccountInfo> getAccountInfo() {
        return accountInfo;
    }
}
