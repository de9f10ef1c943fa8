/*
 * Shows a confirmation built from its tag and routes its two taps by the callback's kind. The
 * confirm tap closes the view without onDismissed, so it fires only the confirm method. The cancel
 * or close tap goes through onDismissed, which closes the view and fires the cancel method.
 */
package com.common.account.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.account.core.DismissableStatusView;
import com.common.account.utils.LoginUtils;
import com.common.login.ui.R;

import java.util.Locale;

import LoginCallbacks.BindFailCallback;
import LoginCallbacks.DialogCallback;
import LoginCallbacks.DismissCallback;
import LoginCallbacks.ReloginCallback;

/**
 * 确认弹窗: the message of its tag (string "login_dialog_" + tag), a confirm and a cancel control. Confirm
 * calls onConfirm, onRelogin or onRetry, by the callback's kind; cancel calls onCancel of a
 * BindFailCallback, else onDisMiss. Without a callback only the close control shows. Either tap closes it.
 */
public class ConfirmStatusView extends BaseLoginView implements DismissableStatusView {

    private DismissCallback dismissListener;
    /**
     * Set from bindViews during the base constructor; it has no initializer, so that value
     * survives.
     */
    private ViewGroup root;

    public ConfirmStatusView(Context context, String tag) {
        super(context, tag, R.layout.login_confirm_view);
    }

    @Override
    public void setDismissCallback(DismissCallback listener) {
        this.dismissListener = listener;
    }

    @Override
    public void bindViews(ViewGroup root) {
        super.bindViews(root);
        this.root = root;
        root.findViewById(R.id.login_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log(" 点击确认 " + getTag());
                // The listener is read before finish, so the callback runs with this view already
                // removed.
                DismissCallback listener = dismissListener;
                finish();
                // Checked in this order, so a listener of two kinds gets only the first match, for
                // example onConfirm before onRelogin.
                if (listener instanceof DialogCallback) {
                    ((DialogCallback) listener).onConfirm();
                } else if (listener instanceof ReloginCallback) {
                    ((ReloginCallback) listener).onRelogin();
                } else if (listener instanceof BindFailCallback) {
                    ((BindFailCallback) listener).onRetry();
                }
            }
        });
    }

    @Override
    public void setStatus(String status) {
        super.setStatus(status);
        // Lower-cased with Locale.ROOT, so the resource name does not change with the device's
        // language; a tag "Relogin" reads "login_dialog_relogin".
        String tag = String.valueOf(getTag()).toLowerCase(Locale.ROOT);
        ((TextView) root.findViewById(R.id.login_confirm_message)).setText(LoginUtils.getInstance().getStringByName("login_dialog_" + tag));
        // Without a callback the confirm control keeps the layout's own state, and the close
        // control keeps its own text.
        if (dismissListener != null) {
            root.findViewById(R.id.login_confirm).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.login_close)).setText(R.string.login_cancel);
        }
    }

    /**
     * The cancel (or close) control.
     */
    @Override
    public void onDismissed() {
        super.onDismissed();
        // A BindFailCallback hears onCancel and never onDisMiss.
        if (dismissListener instanceof BindFailCallback) {
            ((BindFailCallback) dismissListener).onCancel();
        } else if (dismissListener != null) {
            dismissListener.onDisMiss();
        }
    }
}
