/*
 * Pairs the app id and key of one third-party login, as LoginKeyProvider reads them from the
 * settings.
 */
package com.common.account.bean;

/**
 * The app's id and key with a third-party login.
 */
public class LoginKey {
    private final String appId;
    private final String appKey;

    public LoginKey(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
