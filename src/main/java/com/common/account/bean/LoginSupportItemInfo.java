/*
 * Carries a type and sub type pair, the same pair LoginFormat gives each login type, and is filled
 * only through its setters.
 */
package com.common.account.bean;

/**
 * A login type that the game may offer, as the game reads it in JSON.
 */
public class LoginSupportItemInfo {
    private int type;
    private int subType;

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
