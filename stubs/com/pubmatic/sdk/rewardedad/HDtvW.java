/*
 * Stand-in for the PubMatic OpenWrap rewarded ad under its hidden names (com.pubmatic.sdk.rewardedad.HDtvW
 * and its listener HDtvW.HDtvW_2, kept as written), which cannot be had here. Answers come on the main
 * looper, as the SDK's do: a load with an app id and a unit id is received, otherwise it fails; a shown ad
 * plays to its end: opened, reward, closed.
 */
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.PJaO_2;

public class HDtvW {

    private static final int INVALID_REQUEST = 1001;
    private static final int AD_NOT_READY = 2002;

    /**
     * The listener of a rewarded ad; each callback does nothing unless overridden.
     */
    public abstract static class HDtvW_2 {
        public void onAdReceived(HDtvW ad) {
        }

        public void onAdFailedToLoad(HDtvW ad, PJaO_2 error) {
        }

        public void onAdFailedToShow(HDtvW ad, PJaO_2 error) {
        }

        public void onAdOpened(HDtvW ad) {
        }

        public void onReceiveReward(HDtvW ad, q0.TAL_2 reward) {
        }

        public void onAdClosed(HDtvW ad) {
        }

        public void onAdClicked(HDtvW ad) {
        }

        public void onAppLeaving(HDtvW ad) {
        }

        public void onAdExpired(HDtvW ad) {
        }
    }

    private final String appId;
    private final int profileId;
    private final String unitId;
    private HDtvW_2 listener;
    private boolean ready;

    private HDtvW(String appId, int profileId, String unitId) {
        this.appId = appId;
        this.profileId = profileId;
        this.unitId = unitId;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static HDtvW ilNgF(Context context, String appId, int profileId, String unitId) {
        return new HDtvW(appId, profileId, unitId);
    }

    public void JvaQ(HDtvW_2 listener) {
        this.listener = listener;
    }

    public void Pl() {
        post(() -> {
            HDtvW_2 current = listener;
            if (current == null) {
                return;
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                current.onAdFailedToLoad(this, new PJaO_2(INVALID_REQUEST, "app id or unit id is empty (profile " + profileId + ")"));
                return;
            }
            ready = true;
            current.onAdReceived(this);
        });
    }

    public boolean DSBt() {
        return ready;
    }

    public void qYTMe() {
        post(() -> {
            HDtvW_2 current = listener;
            if (current == null) {
                return;
            }
            if (!ready) {
                current.onAdFailedToShow(this, new PJaO_2(AD_NOT_READY, "ad is not ready"));
                return;
            }
            ready = false;
            current.onAdOpened(this);
            current.onReceiveReward(this, new q0.TAL_2());
            current.onAdClosed(this);
        });
    }

    public void ZDEqF() {
        listener = null;
        ready = false;
    }
}
