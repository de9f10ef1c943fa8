/*
 * Views that adapters find by tag, query, update and close.
 */
package com.common.account.core;

/**
 * 登录流程中按tag查找并可关闭的view
 */
public interface StatusView {
	void setStatus(String status);

	boolean isShowing();
	
	void finish();
}
