package com.common.account.bean;

/**
 * An account bound to the user: its login type, sub type and id with that type.
 */
public class LoginAccountInfo {
    private int type;
    private int subType;
    private String openId;
}
