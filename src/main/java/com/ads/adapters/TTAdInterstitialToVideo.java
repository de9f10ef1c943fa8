/*
 * Serves a PAG interstitial in a rewarded-video slot, in normal or bidding mode. startRequestAd
 * checks the app and placement ids, initializes the SDK through AdsSdkInitManager, and then loads
 * an interstitial whose result arrives in loadListener. A loaded ad is stored in pagInterstitialAd
 * and sets isloaded, and startShowAd attaches interactionListener and shows the ad on the UI
 * thread. Completion and reward come from the interstitial's own events: they are reported on
 * dismissal only if the ad was shown first. In bidding mode the load reports a price, and
 * receiveBidResult passes the auction outcome back to the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import com.common.common.utils.CommonStringUtils;
import com.jh.utils.LogUtil;

import java.util.Map;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

/**
 * @descripton TikTok视频广告
 */
public class TTAdInterstitialToVideo extends AdPlatformAdapterBase{

    public static final int ADPLAT_ID = 245;
    public static final int ADPLAT_C2S_ID = 246;
    /**
     * log overwrites this before each message with the platform id and a bidding or non-bidding
     * label.
     */
    private static String TAG  = "------TTAd Inters To Video ";

    /**
     * Cleared at the start of every request and by onFinishClearCache; set only after a load
     * succeeds.
     */
    private boolean isloaded = false;
    /**
     * Reset before each show and set by onAdShowed, so a dismissal with no preceding onAdShowed
     * reports no completion or reward.
     */
    private volatile boolean canReportVideoComplete = false;
    private PAGInterstitialAd pagInterstitialAd;

    public TTAdInterstitialToVideo(Context context, AdPlatformConfig adPlatConfig, AdCallback adzcallback, VideoAdListener adapterListener) {
        super(context, adPlatConfig, adzcallback, adapterListener);
    }

    private void log(String msg) {
        if(isBidding()){
            TAG = adPlatConfig.platId+"------TTAd C2S Inters To Video ";
        }else{
            TAG = adPlatConfig.platId+"------TTAd Inters To Video ";
        }
        LogUtil.LogDByDebug(TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
        if (pagInterstitialAd != null) {
            pagInterstitialAd.setAdInteractionListener(null);
            pagInterstitialAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean isWin, double cpmPrice, String lossWinUrl, Map<String, Object> ext) {
        super.receiveBidResult(isWin, cpmPrice, lossWinUrl, ext);
        // After the base handling, only a bidding ad that is still held is told the result. A win
        // is reported with the price; a loss is reported with the price and a fixed reason text.
        if (isBidding() && pagInterstitialAd != null) {
            if (isWin) {
                pagInterstitialAd.win(cpmPrice);
            } else {
                pagInterstitialAd.loss(cpmPrice, "The bid lost the auction because the bid price was not high enough.", "");
            }
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset first, so isLoaded reports false while a new request is pending, even when the ids
        // turn out to be invalid.
        isloaded = false;
        String adIdVal = adPlatConfig.adIdVals;
        // adIdVals is read as "appId,placementId"; for example, "5001,980" gives app id 5001 and
        // placement 980. Fewer than two items, or an empty one, fails the request at once.
        String[] ids = adIdVal.split(",");
        log("ids.length : " + ids.length);
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String placementId = ids[1];

        log("appid : " + appid);
        log("pid : " + placementId);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(placementId)) {
            return false;
        }

        // Loading starts only after SDK init succeeds. An init failure fails the request.
        AdsSdkInitManager.getInstance().initSDK(ctx, appid, new SdkInitManagerBase.SdkInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                log("initSucceed");
                PAGInterstitialAd.loadAd(placementId, new PAGInterstitialRequest(), loadListener);
            }

            @Override
            public void onInitFail(Object result) {
                notifyRequestAdFail("init fail");
            }
        });

        // True only means the init and load were started; the result comes through loadListener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" ==startShowAd==");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has loaded, show does nothing and no callback fires.
                if (pagInterstitialAd != null) {
                    canReportVideoComplete = false;
                    // The interaction listener is attached only at show time, and
                    // onFinishClearCache detaches it again.
                    pagInterstitialAd.setAdInteractionListener(interactionListener);
                    pagInterstitialAd.show((Activity) ctx);
                }
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private PAGInterstitialAdLoadListener loadListener = new PAGInterstitialAdLoadListener() {
        @Override
        public void onAdLoaded(PAGInterstitialAd ad) {
            // A result that arrives after a timeout is dropped without any notify call, and
            // isloaded stays false.
            if (isTimeOut) {
                return;
            }

            // A finishing activity also drops the result without any notify call.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (ad == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }

            log(" ==onAdLoaded==  ");
            pagInterstitialAd = ad;
            if (isBidding()) {
                Map<String, Object> map = pagInterstitialAd.getMediaExtraInfo();
                // In bidding mode the price is read from the ad's extra info under "price" and
                // divided by 1000 before reporting; for example, a value of 2500 is reported as
                // 2.5.
                double price = CommonStringUtils.objectToDouble(map.get("price")) / 1000.0;
                notifyRequestAdSuccess(price);
            } else {
                notifyRequestAdSuccess();
            }
            // isloaded is set after the success notify, so a check of isLoaded made from within
            // that notify still sees false.
            isloaded = true;
        }

        @Override
        public void onError(int code, String message) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Code and message are joined into one failure text; for example, code 20001 with
            // message x gives "paramInt : 20001 paramString : x".
            String msg = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + msg);

            notifyRequestAdFail(msg);
        }
    };

    private PAGInterstitialAdInteractionListener interactionListener = new PAGInterstitialAdInteractionListener() {
        @Override
        public void onAdClicked() {
            log(" onAdClicked 点击广告");

            // Clicks are not reported once the activity is finishing.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            notifyClickAd();
        }

        @Override
        public void onAdDismissed() {
            log(" onAdDismissed 关闭广告");
            // Completion and reward are reported only if onAdShowed ran for this show; the close
            // is reported either way.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdShowed() {
            log(" onAdShowed 展示广告");

            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            // Set only after the show has been reported, so the later dismissal can grant the
            // reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }
    };
}
