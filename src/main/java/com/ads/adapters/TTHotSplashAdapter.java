/*
 * Loads a PAG app-open ad and shows it only when the host asks. startRequestAd checks for an app
 * id and a slot id, then, on the UI thread, starts SDK init through AdsSdkInitManager. When init
 * succeeds, loadSplash requests the ad using the base timeout. loadListener stores the ad and
 * attaches interactionListener, which turns clicks, dismissals and shows into base notifications.
 * isLoaded reports whether an ad is held, and startShowAd does nothing until one is.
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
import listener.HotSplashAdEventListener;

public class TTHotSplashAdapter extends SplashAdapterBase {
    /**
     * 广告平台标识
     */
    public final static int ADPLAT_ID = 635;
    private static String TAG = "------TTAd HotSplash ";
    /**
     * Null until a load succeeds; it is cleared before each load and on a reported error, so
     * isLoaded stays false while a request is pending.
     */
    private PAGAppOpenAd mPAGAppOpenAd;

    public TTHotSplashAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig adPlatConf,
                              AdCallback adzConfig, HotSplashAdEventListener adEventListener) {
        super(viewGroup, context, adPlatConf, adzConfig, adEventListener);
    }

    /**
     * Results that arrive after a timeout, or while the activity is finishing, are dropped; the ad
     * field then stays null because loadSplash cleared it.
     */
    PAGAppOpenAdLoadListener loadListener = new PAGAppOpenAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            if (!isTimeOut && ctx != null && !(((Activity) ctx).isFinishing())) {
                log("onError errCode: " + code + " errMsg: " + message);
                notifyRequestAdFail(message);
                mPAGAppOpenAd = null;
            }

        }

        @Override
        public void onAdLoaded(PAGAppOpenAd ad) {
            if (!isTimeOut && ctx != null && !(((Activity) ctx).isFinishing())) {
                log("onAdLoaded ");
                mPAGAppOpenAd = ad;
                // The interaction listener is attached before success is reported, so a show right
                // after success already reports its events.
                mPAGAppOpenAd.setAdInteractionListener(interactionListener);
                notifyRequestAdSuccess();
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
            if(isTimeOut){
                return;
            }
            log("onAdShow");
            notifyShowAd();
        }
    };

    @Override
    public boolean isLoaded() {
        return mPAGAppOpenAd != null;
    }


    /**
     * 广告相关代码结束释放
     */
    @Override
    public void onFinishClearCache() {
        // Only logs; the loaded ad is kept and not released here.
        log("onFinishClearCache");

    }


    @Override
    public void requestTimeOut() {
        // Hands the timeout to the base class through finish.
        log("requestTimeOut");
        finish();
    }

    /**
     * 请求广告
     */
    @Override
    public boolean startRequestAd() {
        // Needs at least two comma-separated fields, the app id and then the slot id, as in "x,y";
        // any further fields are ignored.
        log("广告开始");
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length < 2)
            return false;

        String appid = adIdVals[0]; //媒体id
        String pid = adIdVals[1]; //广告位id
        log("appid : " + appid);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appid)
                || TextUtils.isEmpty(pid)) {//请求参数为空
            return false;
        }
        // The runnable carries both ids to the UI thread: the app id is used for init, and the
        // slot id reaches loadSplash through SdkInitListener.
        InitAndLoadRunnable runnable = new InitAndLoadRunnable(appid, pid);
        ((Activity) ctx).runOnUiThread(runnable);
        return true;
    }


    @Override
    public void startShowAd() {
        log("startShowAd ");
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // isLoaded is checked when the runnable runs on the UI thread, so nothing is shown
                // if no ad is held at that moment.
                if (isLoaded()) {
                    mPAGAppOpenAd.show((Activity) ctx);
                }
            }
        });
    }

    /**
     * 打印日志，在日志前加上平台id和TAG便于区分
     */
    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log);
    }

    private class InitAndLoadRunnable implements Runnable {
        private final String appid;
        private final String pid;

        public InitAndLoadRunnable(String appid, String pid) {
            this.appid = appid;
            this.pid = pid;
        }

        @Override
        public void run() {
            // Init reports back through a listener that holds this runnable, so the load starts
            // only after init has finished.
            AdsSdkInitManager.getInstance().initSDK(ctx, appid, new SdkInitListener(this));
        }
    }

    private class SdkInitListener implements SdkInitManagerBase.SdkInitListener {
        final InitAndLoadRunnable runnable;

        public SdkInitListener(InitAndLoadRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onInitSucceed(Object data) {
            // On success, the slot id held by the runnable is loaded.
            TTHotSplashAdapter.this.loadSplash(runnable.pid);
        }

        /**
         * An init failure fails this request.
         */
        @Override
        public void onInitFail(Object data) {
            // An init failure is reported as a failed request, and no load is attempted.
            TTHotSplashAdapter.this.notifyRequestAdFail("init fail");
        }
    }

    /**
     * Clears any earlier ad before loading, and passes the base reqOutTime to the SDK as its load
     * timeout.
     */
    final void loadSplash(String pid) {
        log("loadSplash : ");
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        log("reqOutTime: " + reqOutTime);
        request.setTimeout(reqOutTime); // 设置开屏广告的超时时间
        mPAGAppOpenAd = null;
        PAGAppOpenAd.loadAd(pid, request, loadListener);


    }
}
