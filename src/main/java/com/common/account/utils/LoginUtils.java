/*
 * Shared login helper, created lazily as a singleton. It discovers login adapters from the plugin
 * registry, records their login types and builds the list of supported login entries. It also
 * provides helpers for logging, toasts, resource lookup by name, the cached area-code JSON asset,
 * pinyin conversion, account masking and decryption. init stores the Application and runs the
 * adapter scan; getLoginTypes reruns the scan only while the list is empty. getSupportedLogins
 * reads loginTypes directly, so it belongs after init, and both lists are filled once and then
 * returned as the same mutable instances.
 */
package com.common.account.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.core.LoginProvider;
import com.common.account.core.TypedLoginAdapter;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.login.LoginConfig;
import com.common.common.utils.CommonStringUtils;
import com.common.common.utils.CryptoUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.LogEncoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;

import plugin.PluginRegistry;

public class LoginUtils {

    private volatile static LoginUtils instance;
    private List<String> loginTypes = new ArrayList<String>();
    private List<LoginSupportItemInfo> supportedLogins = new ArrayList<LoginSupportItemInfo>();
    private Application application;
    private String areaCodeJson = "";
    private final String secretKey = "YOUR_SECRET_KEY";
    private View contentView = null;

    public static LoginUtils getInstance() {
        if (instance == null) {
            synchronized (LoginUtils.class) {
                if (instance == null) {
                    instance = new LoginUtils();
                }
            }
        }
        return instance;
    }

    /**
     * In debug builds, or with logging switched on, the message is logged as is. Otherwise it is
     * passed through LogEncoder and wrapped between #$# markers.
     */
    public static void logLoginEvent(String msg) {
        if (UserApp.isDebugVersion() || UserApp.isShowLog()) {
            LogUtils.log("Account-LOGIN3.0", msg);
        } else {
            LogUtils.log("Account-LOGIN3.0", "#$#" + LogEncoder.encode(msg) + "#$#");
        }
    }

    private void logWithPrefix(String msg) {
        logLoginEvent("LoginUtils " + "---" + msg);
    }

    @SuppressWarnings("rawtypes")
    private void initAdapters() {
        // Every TypedLoginAdapter extension is initialised with the stored Application before its
        // login type is recorded, so application must already be set.
        for (TypedLoginAdapter extension : PluginRegistry.getInstance().getExtensions(TypedLoginAdapter.class)) {
            LoginProvider provider = extension;
            logWithPrefix("AccountLoginAdapterProvider: " + provider.getClass().getSimpleName());
            provider.init(application);
            loginTypes.add(provider.loginType());
        }
        // 未包含 TU 登录类型且配置支持时，添加 TU 登录类型
        if (!loginTypes.contains(LoginFormat.TU.getLoginType())) {
            // The support flags are turned into a string, and TU is added when any digit in it is
            // 0. For example, flags 102 give "102", which contains 0, so TU is added.
            String supportFlag = String.valueOf(LoginConfig.getSupportFlags(UserAppHelper.getInstance().getMainAct()));
            if (!TextUtils.isEmpty(supportFlag) && supportFlag.contains("0")) {
                loginTypes.add(LoginFormat.TU.getLoginType());
            }
        }
    }

    public JSONArray getAreaCodeArray() {
        try {
            // Returns null, not an empty array, when the cached JSON cannot be parsed. That
            // includes an empty string from a failed asset read.
            return new JSONArray(getAreaCodeJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showToastOnUiThread(final String msg) {
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity != null) {
            // The toast is posted to the main activity's UI thread, so this may be called from any
            // thread. With no main activity it does nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(UserAppHelper.getInstance().getMainAct(), "", Toast.LENGTH_SHORT);
                    toast.setText(msg);
                    toast.show();
                }
            });
        }
    }

    public List<LoginSupportItemInfo> getSupportedLogins() {
        // Built only on the first call; later calls return the cached list unchanged.
        if (supportedLogins.isEmpty()) {
            boolean isContainTU = false;
            for (TypedLoginAdapter extension : PluginRegistry.getInstance().getExtensions(TypedLoginAdapter.class)) {
                if (extension != null) {
                    LoginSupportItemInfo supportItemInfo = new LoginSupportItemInfo();
                    int loginType = extension.getType();
                    // Once a TU adapter has been seen, the flag stays true.
                    if (!isContainTU) {
                        isContainTU = loginType == LoginFormat.TU.getType();
                    }
                    supportItemInfo.setType(loginType);
                    supportItemInfo.setSubType(extension.getSubType());
                    supportedLogins.add(supportItemInfo);
                }
            }
            // 适配器中没有 TU 登录而登录类型中有时，补充 TU 登录
            if (!isContainTU && loginTypes.contains(LoginFormat.TU.getLoginType())) {
                LoginSupportItemInfo supportItemInfo = new LoginSupportItemInfo();
                supportItemInfo.setType(LoginFormat.TU.getType());
                supportItemInfo.setSubType(LoginFormat.TU.getSubType());
                supportedLogins.add(supportItemInfo);
            }
        }
        return supportedLogins;
    }

    /**
     * @Title: toPinyinInitials
     * @Description: 获取汉字字符串的首字母，英文字符不变
     */
    public String toPinyinInitials(String text) {
        String pinyinName = "";
        char[] nameChar = text.toCharArray();
        j8.PJaO_2 defaultFormat = new j8.PJaO_2();
        defaultFormat.Jq(j8.HDtvW.IQvzM);
        defaultFormat.Ac(j8.IQvzM_2.IQvzM);
        // Characters above 128 are looked up in PinyinHelper and replaced by the first letter of
        // their first reading; when the lookup returns null the character is dropped. Characters
        // at or below 128 are kept as they are.
        for (int i = 0, length = nameChar.length; i < length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat.getFormat());
                    if (pinyinArray != null) {
                        pinyinName += pinyinArray[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        // Every non-word character is stripped at the end, so "a b-c" becomes "abc".
        return pinyinName.replaceAll("\\W", "").trim();
    }

    public void init(Application application) {
        this.application = application;

        logWithPrefix("login init...");
        initAdapters();
    }

    public int getDimenByName(String name) {
        Activity context = (Activity) UserAppHelper.getInstance().getMainAct();
        // Returns 14 when there is no main activity or no dimen resource of that name. Otherwise
        // the resource's string is parsed and the float truncated, so 14.7 would give 14.
        if (context == null) {
            return 14;
        }
        int dimenid = CtUrlHelper.getIdByName("dimen", name);
        if (dimenid == -1) {
            return 14;
        } else {
            String dimen = context.getString(dimenid);
            float res = CommonStringUtils.parseDimen(dimen);
            return (int) res;
        }

    }

    public List<String> getLoginTypes() {
        // Runs the adapter scan on demand when the list is still empty.
        if (loginTypes.isEmpty()) {
            initAdapters();
        }
        return loginTypes;
    }

    public String maskAccount(String account) {
        try {
            if (account.contains("@")) {
                String[] parts = account.split("@");
                StringBuffer stringBufferName = new StringBuffer(parts[0]);
                account = stringBufferName.replace(stringBufferName.length() / 2 + 1, stringBufferName.length() - 1, "***")
                        .toString() + "@" + parts[1];
            } else {
                if (account.contains("_")) {
                    // For other accounts, only the part after the first underscore is kept.
                    // Everything between the first 3 and last 4 characters is then masked, so
                    // "13812345678" becomes "138***5678".
                    account = account.split("_")[1];
                }
                StringBuffer stringBufferCode = new StringBuffer(account);
                account = stringBufferCode.replace(3, account.length() - 4, "***").toString();
            }
        } catch (Exception e) {
            // Strings too short for these ranges make replace throw. The account is then logged
            // and returned unmasked, though an underscore prefix may already have been removed.
            LogUtils.log("Account-LOGIN3.0", "mkNumber: " + account);
        }
        return account;
    }

    public String getAreaCodeJson() {
        // The asset is read once and cached. An empty result, such as one left by a read failure,
        // fails this check, so the next call reads the asset again.
        if (!TextUtils.isEmpty(areaCodeJson)) {
            return areaCodeJson;
        }
        String fileName = "area_phone_code.json";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = UserAppHelper.curApp().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no newline between them.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        areaCodeJson = stringBuilder.toString();
        Log.d("AreaCode", "getJsonCnCode: " + areaCodeJson);
        return areaCodeJson;
    }

    // 字符串解密
    public String decryptString(String encryptedText) {
        String decryptedData = encryptedText;
        // Null or empty input is returned as is, and on any decryption error the encrypted text is
        // returned unchanged.
        if (!TextUtils.isEmpty(encryptedText)) {
            try {
                decryptedData = CryptoUtils.decrypt(encryptedText, "YOUR_DECRYPT_KEY", "0000000000000000");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptedData;
    }

    public String getStringByName(String name) {
        Activity context = (Activity) UserAppHelper.getInstance().getMainAct();
        // Returns an empty string when there is no main activity or no string resource with that
        // name.
        if (context == null) {
            return "";
        }
        int stringId = CtUrlHelper.getIdByName("string", name);
        if (stringId == -1) {
            return "";
        } else {
            return context.getString(stringId);
        }
    }

    public void showToast(String msg) {
        // Unlike showToastOnUiThread, this calls Toast directly, so it must run on the main
        // thread.
        Toast toast = Toast.makeText(UserAppHelper.getInstance().getMainAct(), "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    public String toFullPinyin(String text) {
        j8.PJaO_2 format = new j8.PJaO_2();
        format.Jq(j8.HDtvW.IQvzM);
        format.Ac(j8.IQvzM_2.IQvzM);
        format.XJ(j8.YOVPx_2.IQvzM);
        char[] arr = text.trim().toCharArray();
        String pinyin = "";
        try {
            for (char curchar : arr) {
                //匹配中文
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(curchar, format.getFormat());
                    pinyin += pinyinArray[0];
                } else {
                    pinyin += java.lang.Character.toString(curchar);
                }

            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return pinyin;
    }
}
