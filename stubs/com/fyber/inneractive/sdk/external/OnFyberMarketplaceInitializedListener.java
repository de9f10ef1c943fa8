/*
 * Stand-in for Fyber (com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener): hears
 * how InneractiveAdManager.initialize ended.
 */
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {

    enum FyberInitStatus { SUCCESSFULLY, INVALID_APP_ID }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
