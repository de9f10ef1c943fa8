/*
 * Gson fills this from every account server answer in LoginNetwork. Its code and msg feed onFail
 * when the HTTP status is not 200, and RequestManager hands value to the game.
 */
package com.common.account.bean;

/**
 * The account server's answer: code "0" and the logged-in user's data, or a failure code and message;
 * game data requests also carry the value.
 */
public class LoginResultBean {
    private String code;
    private String msg;
    private LoginDateBean data;
    private String value;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginDateBean getData() {
        return data;
    }

    public String getValue() {
        return value;
    }
}
