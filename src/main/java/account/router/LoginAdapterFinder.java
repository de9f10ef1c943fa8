/*
 * Resolves a login type string to a BaseLoginAdapter. It checks a per-instance cache first, then
 * scans the TypedLoginAdapter extensions from PluginRegistry for one whose loginType matches. It
 * falls back to a new LoginTouristDefaultAdapter only for the tourist type LoginFormat.TU.
 * Adapters found either way are cached under the type string; unmatched types return null and are
 * not cached, so they are rescanned on every call.
 */
package account.router;

import android.text.TextUtils;

import com.common.account.adapter.LoginTouristDefaultAdapter;
import com.common.account.core.BaseLoginAdapter;
import com.common.account.core.TypedLoginAdapter;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import plugin.PluginRegistry;

/**
 * 用来寻找页面适配器
 *
 */
public class LoginAdapterFinder {

    /**
     * Entries are only added, never removed, so the first adapter resolved for a type is reused
     * for this finder's lifetime.
     */
    private Map<String, BaseLoginAdapter> adapterCache;

    public LoginAdapterFinder() {
        adapterCache = new HashMap<>();
    }


    public BaseLoginAdapter findAdapter(String typeValue) {
        if (adapterCache.get(typeValue) != null) {
            return adapterCache.get(typeValue);
        }
        // The first match in registry order wins, and it is cast to BaseLoginAdapter, so a
        // matching extension that does not extend that class throws ClassCastException.
        for (TypedLoginAdapter adapter : PluginRegistry.getInstance().getExtensions(TypedLoginAdapter.class)) {
            if (TextUtils.equals(adapter.loginType(), typeValue)) {
                LoginUtils.logLoginEvent("type " + typeValue + " className " + adapter);
                adapterCache.put(typeValue, (BaseLoginAdapter) adapter);
                return (BaseLoginAdapter) adapter;
            }
        }
        // Reached only when no extension claims the type, so a plugin can replace the default
        // tourist adapter.
        if (TextUtils.equals(LoginFormat.TU.getLoginType(), typeValue)) {
            LoginUtils.logLoginEvent("默认游客实现");
            LoginTouristDefaultAdapter adapter = new LoginTouristDefaultAdapter();
            adapterCache.put(typeValue, adapter);
            return adapter;
        }
        return null;
    }
}
