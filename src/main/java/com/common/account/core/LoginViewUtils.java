/*
 * Final utility class whose one static check ignores its argument.
 */
package com.common.account.core;

public final class LoginViewUtils {

    /**
     * 判断是否有ui来接管，当前始终返回false
     */
    public static boolean isHandled(StatusView view) {
        return false;
    }
}
