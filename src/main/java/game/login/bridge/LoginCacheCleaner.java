package game.login.bridge;

import com.common.common.utils.SharedPreferencesUtil;

/**
 * 登录缓存清理器
 */
public class LoginCacheCleaner {

    /**
     * 清除所有登录缓存
     */
    public static void clearLoginCache() {
        // 清除用户信息
        SharedPreferencesUtil.getInstance().setString("login_user_info_current", "");

        // 清除登录Token
        SharedPreferencesUtil.getInstance().setString("dbt_login_token", "");

        // 清除登录用户信息
        SharedPreferencesUtil.getInstance().setString("dbt_login_userInfo", "");
    }
}
