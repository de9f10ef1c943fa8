/*
 * Runs on the UI thread after Pubmatic init succeeds and creates the rewarded ad for the
 * callback's adapter, stores it in rewardedAd, attaches the adapter's listener with JvaQ, then
 * calls Pl.
 */
package com.ads.adapters;

import android.text.TextUtils;

import com.pubmatic.sdk.rewardedad.HDtvW;

class PubmaticLoadRunnable implements Runnable {

    final PubmaticSdkInitCallback callback;

    PubmaticLoadRunnable(PubmaticSdkInitCallback callback) {
        this.callback = callback;
    }
    public void run() {
        // An empty profileId becomes 0; any other value must parse as an int.
        int profileIdInt = 0;
        if (!TextUtils.isEmpty(callback.profileId)) {
            profileIdInt = Integer.parseInt(callback.profileId);
        }
        callback.adapter.log(" profileid : " + profileIdInt);
        callback.adapter.rewardedAd = HDtvW.ilNgF(callback.adapter.ctx, callback.appId, profileIdInt, callback.unitId);
        callback.adapter.rewardedAd.JvaQ(callback.adapter.listener);
        callback.adapter.rewardedAd.Pl();
    }
}
