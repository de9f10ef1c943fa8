/*
 * Connects a Pubmatic rewarded video to the shared video adapter flow. startRequestAd checks the
 * three-part id, starts SDK init and passes the ids to a PubmaticSdkInitCallback. On success, that
 * callback runs PubmaticLoadRunnable on the UI thread to create rewardedAd and attach listener.
 * The listener turns the ad's callbacks into base-class notifications, and startShowAd and
 * onFinishClearCache act on rewardedAd on the UI thread. rewardedAd and listener are
 * package-private so that the runnable can set and use them.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jh.utils.LogUtil;
import com.pubmatic.sdk.common.PJaO_2;
import com.pubmatic.sdk.rewardedad.HDtvW;

public class PubmaticRewardVideoAdapter extends AdPlatformAdapterBase {
 public final static int ADPLAT_ID = 116;
 /**
  * Stays null until PubmaticLoadRunnable assigns it after a successful init, which is why isLoaded
  * and startShowAd check for null.
  */
 HDtvW rewardedAd;
 HDtvW.HDtvW_2 listener = new HDtvW.HDtvW_2() {
    @Override
    public void onAdClicked(@NonNull HDtvW pubmaticRewardedAd) {
        log(" onAdClicked ");
        notifyClickAd();
    }

    @Override
    public void onAdClosed(@NonNull HDtvW pubmaticRewardedAd) {
        log(" onAdClosed ");
        notifyCloseVideoAd();
    }

    @Override
    public void onAdExpired(@NonNull HDtvW pubmaticRewardedAd) {
        log(" onAdExpired ");
    }

    @Override
    public void onAdFailedToLoad(@NonNull HDtvW pubmaticRewardedAd, @NonNull PJaO_2 pubmaticError) {
        // Load results that arrive after isTimeOut is set, or once the Activity is finishing, are
        // dropped, so a late answer is not reported for a request already given up.
        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() ||pubmaticError == null) {
            return;
        }
        String er = " onAdFailedToLoad 请求失败" + "  msg:" + pubmaticError.IQvzM() + " code:" + pubmaticError.PJaO();
        log(er);
        notifyRequestAdFail(er);
    }

    @Override
    public void onAdFailedToShow(@NonNull HDtvW pubmaticRewardedAd, @NonNull PJaO_2 pubmaticError) {
        if (pubmaticError == null){
            return;
        }
        String er = " onAdFailedToShow 请求失败" + "  msg:" + pubmaticError.IQvzM() + " code:" + pubmaticError.PJaO();
        log(er);
        notifyShowAdError(pubmaticError.PJaO(),pubmaticError.IQvzM());
    }

    @Override
    public void onAdOpened(@NonNull HDtvW pubmaticRewardedAd) {
        log(" onAdOpened ");
        notifyVideoStarted();
    }

    @Override
    public void onAdReceived(@NonNull HDtvW pubmaticRewardedAd) {
        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log("onAdReceived");
        notifyRequestAdSuccess();
    }

    @Override
    public void onAppLeaving(@NonNull HDtvW pubmaticRewardedAd) {
        log(" onAppLeaving ");
    }

    @Override
    public void onReceiveReward(@NonNull HDtvW pubmaticRewardedAd, @NonNull q0.TAL_2 pubmaticReward) {
        log(" onReceiveReward ");
        // Completion is notified before the reward, and both come from this single callback.
        notifyVideoCompleted();
        notifyVideoRewarded("");
    }
};
    public PubmaticRewardVideoAdapter(Context ctx, config.AdPlatformConfig cfg, config.AdCallback adzConfig, listener.VideoAdListener listener) {
        super(ctx, cfg, adzConfig, listener);
    }

    final void log(String msg) {
       LogUtil.LogDByDebug(adPlatConfig.platId + "------Pubmatic Video "+ msg);
    }
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
    @Override
    public boolean isLoaded() {
        return rewardedAd != null&& rewardedAd.DSBt();
    }

    @Override
    public void onFinishClearCache() {
        log( "onFinishClearCache");
        if (ctx == null) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    rewardedAd.ZDEqF();
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must hold "appId,profileId,unitId". Fewer than three entries returns false at
        // once, as do an empty appId or profileId, a non-numeric profileId or a finishing
        // Activity.
        String[] adIdSplits = adPlatConfig.adIdVals.split(",");
        if (adIdSplits.length < 3) {
            return false;
        }
        String appId = adIdSplits[0];
        String profileId = adIdSplits[1];
        String unitId = adIdSplits[2];
        log(" appid : " + appId);
        log(" mPid : " + profileId);
        log(" unitId : " + unitId);
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(profileId)
                || ctx == null
                ||((Activity) ctx).isFinishing()) {
           return false;
        }

        if (!PubmaticSdkHelper.isNumeric(profileId)) {
            return false;
        }

        // SDK init is given an empty string rather than appId; appId travels in the callback and
        // is used only when the ad is created. Returning true means the request has started, and
        // the outcome arrives later through listener or onInitFail.
        PubmaticSdkHelper.getInstance().initSDK(ctx, "", new PubmaticSdkInitCallback(this, profileId, appId, unitId));
        return true;
    }
    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is shown only if it exists and DSBt returns true, the same test isLoaded
                // uses.
                if (rewardedAd != null && rewardedAd.DSBt()) {
                    rewardedAd.qYTMe();
                }
            }
        });

    }
    @Override
    public void requestTimeOut() {

    }
 }
