package com.common.account.core;

import android.content.Context;

import loginapi.LoginBase;

/**
 * login status view provider
 */
public interface LoginAdapterFactory extends LoginBase {

    /**
     * Builds the StatusView for a view tag with the supplied context.
     */
    StatusView createStatusView(Context context, String viewTag);
}
