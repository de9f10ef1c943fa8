/*
 * Holds one bound account: its type and sub type pair matches a LoginFormat entry, and openId is
 * that account's id.
 */
package com.common.account.bean;

/**
 * An account bound to the user: its login type, sub type and id with that type.
 */
public class LoginAccountInfo {
    private int type;
    private int subType;
    private String openId;

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public String getOpenId() {
        return openId;
    }
}
