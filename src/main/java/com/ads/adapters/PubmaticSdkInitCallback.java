/*
 * Carries the adapter and its three ids from startRequestAd across the asynchronous SDK init.
 * Success posts a PubmaticLoadRunnable on the adapter's Activity UI thread, and failure reports
 * "init fail" as a request failure.
 */
package com.ads.adapters;

import android.app.Activity;

class PubmaticSdkInitCallback implements SdkInitManagerBase.SdkInitListener {
    final PubmaticRewardVideoAdapter adapter;

    final String profileId;

    final String appId;

    final String unitId;
    PubmaticSdkInitCallback(PubmaticRewardVideoAdapter adapter, String profileIdString, String appId, String unitId) {
        this.adapter = adapter;
        this.profileId = profileIdString;
        this.appId = appId;
        this.unitId = unitId;
    }

    @Override
    public void onInitSucceed(Object data) {
        ((Activity) adapter.ctx).runOnUiThread(new PubmaticLoadRunnable(this));
    }

    @Override
    public void onInitFail(Object data) {
        adapter.notifyRequestAdFail("init fail");
    }
}
