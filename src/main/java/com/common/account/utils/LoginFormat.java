/*
 * Maps each login type string to the type and sub type pair the account server takes. Every pair
 * is unique, so a bound account's pair leads back to one entry. For example, FB is panel type "5"
 * and is sent as type 2, sub type 3.
 */
package com.common.account.utils;

/**
 * The login types. The login type is the number the game and the login panel use ("-1" is the login with
 * the stored token); type and sub type are what the account server is sent: type 0 tourist, 1 own account,
 * 2 third party (the sub type says which), 3 email, 4 phone.
 */
public enum LoginFormat {
    TU("0", 0, 0),
    ATM("-1", 1, 0),
    PHONE("1", 4, 0),
    EMAIL("2", 3, 0),
    QQ("3", 2, 2),
    WT("4", 2, 1),
    FB("5", 2, 3),
    LINE("6", 2, 5),
    GOOGLE("7", 2, 7),
    GOOGLE_GAME_SERVICE("8", 2, 8);

    private final String loginType;
    private final int type;
    private final int subType;

    LoginFormat(String loginType, int type, int subType) {
        this.loginType = loginType;
        this.type = type;
        this.subType = subType;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }
}
