/*
 * A View that is never drawn: isShowing is always false, and finish has nothing to remove.
 */
package com.common.account.view;

import android.content.Context;
import android.view.View;

import com.common.account.core.DismissableStatusView;

import LoginCallbacks.DismissCallback;

/**
 * Stands for a login view that this module does not have: nothing is shown, and when its status is set
 * the callback hears onNoUiMiss, as on the no-UI path, so the flow goes on.
 */
public class FallbackStatusView extends View implements DismissableStatusView {
    private DismissCallback dismissCallback;

    public FallbackStatusView(Context context) {
        super(context);
    }

    @Override
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void setStatus(String status) {
        DismissCallback callback = dismissCallback;
        // Cleared before the call, so the callback fires once even if it sets the status again. A
        // later setStatus does nothing until a new callback is set.
        dismissCallback = null;
        if (callback != null) {
            callback.onNoUiMiss();
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void finish() {
    }
}
