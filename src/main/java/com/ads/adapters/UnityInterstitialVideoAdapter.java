/*
 * Shows Unity Ads placements through the video adapter base. startRequestAd parses the ids,
 * initializes the Unity SDK and loads the placement once init succeeds. The load listener then
 * sets adLoaded, which isLoaded returns. startShowAd shows the placement on the UI thread and
 * clears adLoaded. The show listener reports start, click, completion with reward, and close.
 * adLoaded and canReportVideoComplete carry the state between requests, callbacks and shows.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.jh.utils.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialVideoAdapter extends AdPlatformAdapterBase {
    public static final String TAG = "------Unity Inters To Video ";
    private boolean adLoaded = false;
    public static final int ADPLAT_ID = 244;
    private String placementId = null;
    public UnityInterstitialVideoAdapter(Context context, config.AdPlatformConfig adPlatConfig, config.AdCallback adCallback, listener.VideoAdListener videoListener) {
        super(context, adPlatConfig, adCallback, videoListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public int getShowOutTime() {
        // The "UNITY_IS_SHOW_FLAG" preference defaults to false. While it is false or absent the
        // timeout is 60000 ms; otherwise the base timeout applies.
        if (!SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60*1000;// flag not set: use a 60 s show timeout
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded "+adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // adLoaded is cleared only while the activity is still alive.
        if (null != ctx && !((Activity)ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // The loaded flag is cleared before finish(), so a timed-out request never looks loaded.
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals needs at least two comma-separated parts: part 0 is the app id and part 1 the
        // placement id.
        String key = adPlatConfig.adIdVals;
        String[] keys = key.split(",");
        if (keys.length < 2) {
            return false;
        }
        String appid = keys[0];
        placementId = keys[1];
        log("广告开始 pid : "+placementId);
        if (TextUtils.isEmpty(placementId)){
            return false;
        }
        UnityInitManager.getInstance().initSDK(ctx, appid, new SdkInitManagerBase.SdkInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("广告正在请求 placementId:"+placementId);
                // Resetting before each load lets the load listener report success once per load.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }
    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String id) {
            log("onUnityAdsAdLoaded s "+id);
            // Repeated load callbacks for the same load produce only one success notification.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String id, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :"+unityAdsLoadError.name());
            notifyRequestAdFail(message);
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (null != ctx && !((Activity)ctx).isFinishing()) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:"+placementId);
                    // Reset before every show, so a true left over from an earlier show cannot
                    // unlock a reward.
                    canReportVideoComplete = false;
                    UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
                }
            });
            // Cleared right after posting the show, before it runs, so isLoaded returns false at
            // once.
            adLoaded = false;
        }
    }

    /**
     * Set to true by onUnityAdsShowStart. Set to false before each show and on a show failure.
     */
    private volatile boolean canReportVideoComplete = false;
    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowComplete(String id, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:"+id);
            // Completion and reward are reported only if onUnityAdsShowStart ran for this show and
            // the video was not skipped. Close is reported in every case.
            if (canReportVideoComplete && unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowFailure(String id, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: "+message);
            // A failed show still reports close, but never start, completion or reward.
            canReportVideoComplete = false;
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String id) {
            log("onUnityAdsShowStart:"+id);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String id) {
            log("onUnityAdsShowClick:"+id);
            notifyClickAd();
        }
    };

}
