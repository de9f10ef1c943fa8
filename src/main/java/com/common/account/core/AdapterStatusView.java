package com.common.account.core;

/**
 * 登录 adapter status view
 */
public interface AdapterStatusView extends StatusView {
    /**
     * 传递adapter给ui 北进行感知
     */
    void setLoginAdapter(BaseLoginAdapter loginAdapter);
}
