/*
 * Builds the user center from LoginManager's user id and bound accounts and hands every action to
 * a LoginPanelCallback. Each setStatus rebuilds the account and bind lists from scratch, so they
 * match LoginManager at that moment. A control that starts a flow only hides the view with GONE
 * and leaves it attached, which lets setStatus("update") bring it back. onDismissed and finish
 * detach it, and later updates are then ignored.
 */
package com.common.account.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.account.bean.LoginAccountInfo;
import com.common.account.core.DismissableStatusView;
import com.common.account.utils.LoginFormat;
import com.common.account.utils.LoginUtils;
import com.common.login.ui.R;

import java.util.ArrayList;
import java.util.List;

import LoginCallbacks.DismissCallback;
import LoginCallbacks.LoginPanelCallback;
import game.login.bridge.LoginManager;

/**
 * 用户中心 view (user_security_tag): the user's id and bound accounts, a bind control for each login
 * type not bound yet, and unbind, cancel account, switch account and log out. A control that starts
 * another flow hides the view; LoginManager shows it again with setStatus("update") once the accounts
 * change, and closes it when that flow is given up.
 */
public class UserCenterView extends BaseLoginView implements DismissableStatusView {

    private LoginPanelCallback panelListener;
    /**
     * Set from bindViews during the base constructor; it has no initializer, so that value
     * survives.
     */
    private ViewGroup root;

    public UserCenterView(Context context, String tag) {
        super(context, tag, R.layout.login_user_center);
    }

    @Override
    public void setDismissCallback(DismissCallback listener) {
        // The callback must be a LoginPanelCallback; any other kind throws ClassCastException
        // here.
        this.panelListener = (LoginPanelCallback) listener;
    }

    @Override
    public void bindViews(final ViewGroup root) {
        super.bindViews(root);
        this.root = root;
        root.findViewById(R.id.login_cancellation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log(" 点击注销账号");
                if (startFlow()) {
                    panelListener.onCancellationClick();
                }
            }
        });
        root.findViewById(R.id.login_switch_account).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log(" 点击切换账号");
                if (startFlow()) {
                    panelListener.onBackToLogin();
                }
            }
        });
        root.findViewById(R.id.login_logout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log(" 点击退出登录");
                if (startFlow()) {
                    panelListener.onLogoutClick();
                }
            }
        });
    }

    /**
     * Hides the view while the flow a control starts runs; false when there is no listener to start it.
     */
    private boolean startFlow() {
        // The view is hidden whether or not a listener exists. GONE keeps the parent, so isShowing
        // turns false while a later setStatus can still show the view.
        setVisibility(View.GONE);
        return panelListener != null;
    }

    /**
     * "showFirst|1" shows the warning line; every status shows the accounts as they are now, but "update"
     * brings back no view that was closed.
     */
    @Override
    public void setStatus(String status) {
        // A view closed by onDismissed or finish has no parent, so a later "update" is dropped
        // instead of reopening it; any other status attaches the view again.
        if ("update".equals(status) && getParent() == null) {
            return;
        }
        super.setStatus(status);
        if (status != null && status.startsWith("showFirst")) {
            // "showFirst|1" shows the warning and "showFirst|0" hides it; a status not starting
            // with "showFirst" leaves the warning as it was.
            root.findViewById(R.id.login_user_warning).setVisibility(status.endsWith("|1") ? View.VISIBLE : View.GONE);
        }
        showAccounts();
        // Undoes the GONE set by startFlow.
        setVisibility(View.VISIBLE);
    }

    private void showAccounts() {
        LoginManager manager = LoginManager.getInstance();
        ((TextView) root.findViewById(R.id.login_user_id)).setText(getContext().getString(R.string.login_user_id, manager.getUserId()));
        LinearLayout accountList = root.findViewById(R.id.login_account_list);
        // Both lists are cleared first, so repeated statuses do not stack old rows.
        accountList.removeAllViews();
        List<String> boundTypes = new ArrayList<>();
        for (final LoginAccountInfo account : manager.getAccountInfoList()) {
            final String loginType = loginTypeOf(account);
            boundTypes.add(loginType);
            TextView item = new TextView(getContext());
            item.setText(getContext().getString(R.string.login_account_item, typeName(loginType), account.getOpenId()));
            accountList.addView(item);
            // An account whose pair matches no login type, or the tourist account, gets a row but
            // no unbind control.
            if (loginType == null || LoginFormat.TU.getLoginType().equals(loginType)) {
                continue;
            }
            // The adapter hears the account's id first, as AccountBindHelper hands it the game's; a phone or
            // mail account is changed rather than unbound, on the adapter's own page.
            accountList.addView(control(R.string.login_unbind, loginType, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    log(" 点击解绑 " + loginType);
                    if (startFlow()) {
                        panelListener.onUnbindClick(loginType, account.getOpenId(), "", "");
                    }
                }
            }));
        }
        LinearLayout bindList = root.findViewById(R.id.login_bind_list);
        bindList.removeAllViews();
        for (final String loginType : LoginUtils.getInstance().getLoginTypes()) {
            // The stored-token login and tourist are never offered for binding, and neither is a
            // type already bound. With types "0", "1", "5" and "7", and a tourist and an FB
            // account bound, only "1" and "7" get bind controls.
            if (LoginFormat.ATM.getLoginType().equals(loginType) || LoginFormat.TU.getLoginType().equals(loginType)
                    || boundTypes.contains(loginType)) {
                continue;
            }
            bindList.addView(control(R.string.login_bind, loginType, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    log(" 点击绑定 " + loginType);
                    if (startFlow()) {
                        panelListener.onBindClick(loginType);
                    }
                }
            }));
        }
    }

    private Button control(int textId, String loginType, OnClickListener listener) {
        Button button = new Button(getContext());
        // The control's text is its string format filled with the type's name, as in the account
        // rows.
        button.setText(getContext().getString(textId, typeName(loginType)));
        button.setOnClickListener(listener);
        return button;
    }

    private static String typeName(String loginType) {
        return LoginUtils.getInstance().getStringByName("login_type_" + loginType);
    }

    /**
     * The login type of a bound account, by its type and sub type; null for none.
     */
    private static String loginTypeOf(LoginAccountInfo account) {
        for (LoginFormat format : LoginFormat.values()) {
            // ATM is skipped, so an account sent as type 1, sub type 0 finds no entry and gets
            // null.
            if (format != LoginFormat.ATM && format.getType() == account.getType() && format.getSubType() == account.getSubType()) {
                return format.getLoginType();
            }
        }
        return null;
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // The base has already run finish, so onDisMiss hears of a view that is already gone.
        if (panelListener != null) {
            panelListener.onDisMiss();
        }
    }
}
