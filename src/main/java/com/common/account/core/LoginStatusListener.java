/*
 * Callback contract for login state with an id, messages and closing.
 */
package com.common.account.core;

/**
 * login status listener
 */
public interface LoginStatusListener {
    void onStateChange(String status, String aid);
    void onMessage(String message);
    void close();
}
