package com.common.account.core;

import LoginCallbacks.DismissCallback;

/**
 * 只能关闭
 */
public interface DismissableStatusView extends StatusView {
    /**
     * 放弃回调
     * */
    void setDismissCallback(DismissCallback dismissCallback);
}
