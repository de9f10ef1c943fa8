/*
 * Loads and plays a Vungle placement as a hot splash ad. startRequestAd parses the ids,
 * initializes the SDK through VungleInitManager, and then loadAd requests the placement. Load
 * results are dropped after a timeout or while the activity is finishing. startShowAd plays the ad
 * on the UI thread only if Vungle reports the placement as playable. The start, click, end and
 * play-error callbacks map to show, click and close notifications. mPid is set by startRequestAd
 * and read by loading, isLoaded and showing.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleSplashAdapter extends SplashAdapterBase {
    private static final String TAG = "------Vungle HotSplash ";
    public static final int ADPLAT_ID = 111;
    private String mPid;
    public VungleSplashAdapter(ViewGroup viewGroup, Context context, config.AdPlatformConfig splashPlatform, config.AdCallback adCallback, listener.HotSplashAdEventListener splashListener) {
        super(viewGroup, context, splashPlatform, adCallback, splashListener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
    @Override
    public boolean isLoaded() {
        // Readiness is asked of the SDK on each call and is not tracked in a field here.
        return Vungle.canPlayAd(mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
    }

    @Override
    public boolean startRequestAd() {
        if (null == ctx || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // adIdVals needs at least two comma-separated parts: part 0 is the app id and part 1 the
        // placement id.
        String key = adPlatConfig.adIdVals;
        String[] adIds = key.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String appId = adIds[0];
        mPid = adIds[1];
        log("广告开始 ");
        log("appid: "+appId +" placementId:"+mPid);
        if (TextUtils.isEmpty(appId)|| TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }
        VungleInitManager.getInstance().initSDK(ctx, appId, new SdkInitManagerBase.SdkInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                log("sdk init success ");
                loadAd();
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });
        return true;
    }

    private void loadAd() {
        Vungle.loadAd(mPid,new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                // Results that arrive after a timeout, or after the activity has started
                // finishing, are dropped.
                if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing()) {
                    return;
                }
                log("onAdLoad 广告加载成功:"+placementId);
                notifyRequestAdSuccess();
            }

            @Override
            public void onError(String placementId, VungleException e) {
                if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing()) {
                    return;
                }
                log("onError 广告加载失败:"+placementId+" "+e.getLocalizedMessage());
                notifyRequestAdFail(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null == ctx || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplashAd();
            }
        });
    }

    private void showSplashAd() {
        // When the placement cannot play, nothing is shown and no notification is sent.
        if (isLoaded()){
            log("showSplashAd ");
            Vungle.playAd(mPid, null, new PlayAdCallback() {
                @Override
                public void creativeId(String creativeId) {

                }

                @Override
                public void onAdStart(String placementId) {
                    log("onAdStart 展示广告");
                    notifyShowAd();
                }

                @Override
                public void onAdEnd(String placementId) {
                    log("onAdEnd 关闭广告");
                    // The single-argument onAdEnd is the one that reports close; the
                    // three-argument overload below only logs.
                    notifyCloseAd();
                }

                @Override
                public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                    log("onAdEnd:"+placementId+" completed:"+completed+" isCTAClicked:" + isCTAClicked);
                }

                @Override
                public void onAdClick(String placementId) {
                    log("onAdClick 点击广告");
                    notifyClickAd();
                }

                @Override
                public void onAdLeftApplication(String placementId) {
                    log("onAdLeftApplication:"+placementId);
                }

                @Override
                public void onAdRewarded(String placementId) {
                    log("onAdRewarded:"+placementId);
                }

                @Override
                public void onAdViewed(String placementId) {
                    log("onAdViewed:"+placementId);
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    log("onError:"+exception);
                    // A play error is reported as a close, so the splash flow can go on.
                    notifyCloseAd();
                }
            });
        }
    }

}
