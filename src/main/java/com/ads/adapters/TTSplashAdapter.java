/*
 * Loads a PAG app-open ad and shows it as soon as it loads. startRequestAd checks the config, the
 * timeout flag and the activity state, then queues loadSplash on the UI thread; it does not call
 * SDK init itself. loadListener drops late results; otherwise it stores the ad, attaches
 * interactionListener, reports success and calls startShowAd right away.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jh.utils.LogUtil;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.SplashAdEventListener;

public class TTSplashAdapter extends SplashAdapterBase2 {
    /**
     * 广告平台标识
     */
    public final static int ADPLAT_ID = 635;
    private static String TAG = "------TTAd Splash ";
    /**
     * Set only by a successful load and never cleared in this class; startShowAd shows it whenever
     * it is set.
     */
    private PAGAppOpenAd mPAGAppOpenAd;

    public TTSplashAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig adPlatConf,
                           AdCallback adzConfig, SplashAdEventListener adEventListener) {
        super(viewGroup, context, adPlatConf, adzConfig, adEventListener);
    }

    /**
     * Results that arrive after a timeout, or while the activity is finishing, are neither
     * reported nor kept.
     */
    PAGAppOpenAdLoadListener loadListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            if (!isTimeOut && ctx != null && !(((Activity) ctx).isFinishing())) {

                log("onError errCode: " + code + " errMsg: " + message);
                notifyRequestAdFail(message);

            }

        }

        @Override
        public void onAdLoaded(PAGAppOpenAd ad) {
            if (!isTimeOut && ctx != null && !(((Activity) ctx).isFinishing())) {

                log("onAdLoaded ");
                mPAGAppOpenAd = ad;
                mPAGAppOpenAd.setAdInteractionListener(interactionListener);
                notifyRequestAdSuccess();
                // Shows the ad immediately after reporting success, rather than waiting for the
                // host to call startShowAd.
                startShowAd();
            }

        }
    };

    PAGAppOpenAdInteractionListener interactionListener = new PAGAppOpenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdShowed() {
            // A show that happens after the timeout is not reported.
            if (isTimeOut) {
                return;
            }
            log("onAdShow");
            notifyShowAd();
        }
    };

    /**
     * 广告相关代码结束释放
     */
    @Override
    public void onFinishClearCache() {
        // Only logs; the ad reference is kept.
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Hands the timeout to the base class through finish.
        finish();
    }

    /**
     * 请求广告
     */
    @Override
    public boolean startRequestAd() {
        // Needs at least two fields, the app id and then the slot id, as in "x,y"; returns true
        // once the load is queued.
        log("广告开始");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2) {
            return false;
        }

        // Checked before the ids are used, so a timed-out request or a closing activity never
        // queues a load.
        if (isTimeOut || ctx == null || (((Activity) ctx).isFinishing())) {
            return false;
        }
        final String appid = adIdVals[0]; //媒体id
        final String adId = adIdVals[1]; //广告位id
        log("appid : " + appid);
        log("pid : " + adId);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(adId)) {//请求参数为空
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSplash(adId);
            }
        });
        return true;
    }

    private void loadSplash(String adId) {
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: " + reqOutTime);
        // The base reqOutTime becomes the SDK's load timeout.
        request.setTimeout(reqOutTime); // 设置开屏广告的超时时间
        PAGAppOpenAd.loadAd(adId, request, loadListener);
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // The null check happens before the work is queued, so the runnable shows the ad that was
        // present at call time.
        if (mPAGAppOpenAd != null && ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mPAGAppOpenAd.show((Activity) ctx);
                }
            });
        }
    }

    /**
     * 打印日志，在日志前加上平台id和TAG便于区分
     */
    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log);
    }


}
