/*
 * Login plug-ins used by the tests: an abstract base adapter records every call it gets into one
 * static list, and each small subclass fixes its LoginFormat. bind and the Phone adapter's unBind
 * go through loginFromService and hand the result to the base adapter's notify methods, so they
 * run the real success path. Pages is a factory that builds a PhonePage only for the
 * phone_login_tag tag. Once the login code hands that page an adapter, tapping the page calls
 * login on it.
 */
package com.common.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.account.bean.LoginResultBean;
import com.common.account.core.AdapterStatusView;
import com.common.account.core.BaseLoginAdapter;
import com.common.account.core.LoginAdapterFactory;
import com.common.account.core.LoginStatusListener;
import com.common.account.core.StatusView;
import com.common.account.core.TypedLoginAdapter;

import java.util.ArrayList;
import java.util.List;

import LoginCallbacks.AccountRequestCallback;

/** Login plug-ins as a game adds them (registered in the tests' META-INF/services): each records what reaches it. */
public abstract class RecordingAdapter extends BaseLoginAdapter implements TypedLoginAdapter, LoginStatusListener {
    /**
     * Static and shared by every adapter instance; LoginTestBase clears it before each test.
     */
    public static final List<String> EVENTS = new ArrayList<>();
    /**
     * The format supplies the login type, type and subtype that this adapter reports.
     */
    private final LoginFormat format;

    RecordingAdapter(LoginFormat format) {
        this.format = format;
    }

    @Override public String loginType() { return format.getLoginType(); }
    @Override public int getType() { return format.getType(); }
    @Override public int getSubType() { return format.getSubType(); }
    /**
     * Records this adapter's own login type, not the type passed in, so the phone page's click
     * shows as "login 1".
     */
    @Override public void login(String type, String openId) { EVENTS.add("login " + loginType()); }
    @Override public void jumpLogin(Activity activity, String loginType) { EVENTS.add("jump " + loginType); }
    /** Binds this type's account "player-<login type>" to the logged-in user, as a plug-in does once its SDK answers. */
    @Override public void bind(String curType, String newOpenId) {
        // The account name is "player-" plus the login type with an empty third argument; success
        // reaches notifyBindSuccess, failure opens the fail status view, and offline is ignored.
        loginFromService(1, "player-" + loginType(), "", new AccountRequestCallback() {
            @Override public void onSuccess(LoginResultBean result) { notifyBindSuccess(result); }
            @Override public void onFail(String msg, String code) { showFailStatusView(msg, code); }
            @Override public void offLine() { }
        });
    }
    /**
     * Activity results and messages are recorded with their request code or text so tests can see
     * they arrived.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { EVENTS.add("result " + requestCode); }
    @Override public void onMessage(String message) { EVENTS.add("message " + message); }
    @Override public void onStateChange(String status, String aid) { }
    @Override public void close() { }

    /**
     * A public no-argument constructor is what ServiceLoader needs to build each plug-in listed in
     * META-INF/services.
     */
    public static class Fb extends RecordingAdapter { public Fb() { super(LoginFormat.FB); } }
    public static class Google extends RecordingAdapter { public Google() { super(LoginFormat.GOOGLE); } }
    public static class Games extends RecordingAdapter { public Games() { super(LoginFormat.GOOGLE_GAME_SERVICE); } }

    /**
     * The phone plug-in: a change of number logs in with the new number, naming the old one as unionPassword.
     * With it the panel shows its phone button, and the tourist link is login_tourist_type.
     */
    public static class Phone extends RecordingAdapter {
        public Phone() { super(LoginFormat.PHONE); }

        @Override public void unBind(String oldNumber, String newNumber, String unused) {
            // The new number is the account and the old number goes in the second argument.
            loginFromService(1, newNumber, oldNumber, new AccountRequestCallback() {
                // On success the change is reported with the old number and true; a failure or
                // offline reply is only recorded.
                @Override public void onSuccess(LoginResultBean result) { notifyChangeSuccess(result, oldNumber, true); }
                @Override public void onFail(String msg, String code) { EVENTS.add("change failed " + code); }
                @Override public void offLine() { EVENTS.add("change offline"); }
            });
        }
    }

    /** The phone plug-in's pages: its phone_login_tag page, once tapped, logs in through the adapter it was handed. */
    public static class Pages implements LoginAdapterFactory {
        @Override public StatusView createStatusView(Context context, String tag) {
            // Any other tag gets null, so this factory supplies only the phone page.
            return "phone_login_tag".equals(tag) ? new PhonePage(context, tag) : null;
        }
    }

    public static class PhonePage extends FrameLayout implements AdapterStatusView {
        /**
         * The tag is set here so tagged("phone_login_tag") can find the page once it is shown.
         */
        PhonePage(Context context, String tag) { super(context); setTag(tag); }
        /**
         * Clicking logs in with the phone login type through whichever adapter was handed in.
         */
        @Override public void setLoginAdapter(BaseLoginAdapter adapter) { setOnClickListener(v -> adapter.login(LoginFormat.PHONE.getLoginType(), "")); }
        /**
         * Adds the page to the activity's content at full width and height (-1 is MATCH_PARENT);
         * the context must be an Activity.
         */
        @Override public void setStatus(String status) { ((Activity) getContext()).addContentView(this, new LayoutParams(-1, -1)); }
        @Override public boolean isShowing() { return isShown(); }
        /**
         * Takes the page back out of whatever view it was added to, so it must be attached when
         * finish is called.
         */
        @Override public void finish() { ((ViewGroup) getParent()).removeView(this); }
    }
}
