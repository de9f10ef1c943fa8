/*
 * Loads and shows a rewarded video through the Mintegral SDK. startRequestAd checks the ids and
 * context and initializes the SDK through MintegralInitManager. On success, loadVideo creates or
 * reuses one MBRewardVideoHandler on the UI thread. rewardVideoListener turns the SDK's load,
 * show, click and close callbacks into the base adapter's notify calls, and startShowAd plays the
 * video only when the handler reports it ready. onFinishClearCache detaches the listener and drops
 * the handler, so the next request builds a new one.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import com.jh.utils.LogUtil;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

public class MintegralRewardVideo extends AdPlatformAdapterBase {
    /**
     * log overwrites this before each use with the configured platform id in front.
     */
    private static String TAG = "661------Mintegral Video ";
    public static final int ADPLAT_ID = 661;
    /**
     * Null until loadVideo first runs, kept across requests, and reset to null by
     * onFinishClearCache.
     */
    private MBRewardVideoHandler mMTGRewardVideoHandler = null;

    public MintegralRewardVideo(Context ctx, AdPlatformConfig adPlatConfig, AdCallback adzConfig, VideoAdListener adapterListener) {
        super(ctx, adPlatConfig, adzConfig, adapterListener);
    }

    private void log(String msg){
        TAG = adPlatConfig.platId + "------Mintegral Video ";
        LogUtil.LogDByDebug(TAG+msg);
    }

    @Override
    public boolean isLoaded() {
        // Loaded means a handler exists and the SDK reports its video as ready.
        return mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if(mMTGRewardVideoHandler != null){
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must hold at least three comma-separated items: app id, app key and unit id.
        // For example, "a,k,u" gives unit id u. Only the unit id is used here, and the whole
        // string is passed to the init manager.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if(adIds.length < 3){
            return false;
        }
        String appID = adIds[0];
        String appKEY = adIds[1];
        String unitId = adIds[2];
        log(" unitid: " + unitId);
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        if(ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }

        // An init failure fails the request.
        MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new SdkInitManagerBase.SdkInitListener() {
            @Override
            public void onInitSucceed(Object data) {
                loadVideo(unitId);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail("init fail");
            }
        });

        // True only means the request has started. The outcome arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or unready handler is skipped without any notify call.
                if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
                    mMTGRewardVideoHandler.show();
                }
            }
        });
    }

    /**
     * Runs on the UI thread. The handler is built once, from an empty string and the unit id, and
     * kept for later calls. If it already reports a ready video, success is reported at once
     * without another load.
     */
    private void loadVideo(final String unitId) {
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMTGRewardVideoHandler == null) {
                    mMTGRewardVideoHandler = new MBRewardVideoHandler(ctx, "", unitId);
                    mMTGRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
                }
                if (mMTGRewardVideoHandler.isReady()) {
                    log("广告已经缓存，可以直接播放");
                    notifyRequestAdSuccess();
                } else {
                    log("广告已经没有缓存，重新load");
                    mMTGRewardVideoHandler.load();
                }
            }
        });
    }

    /**
     * Only onVideoLoadSuccess reports a finished load, not onLoadSuccess. It rechecks isReady and
     * reports a failure if the handler is not ready despite the success callback.
     */
    RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds ids) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds ids) {
            log("onVideoLoadSuccess:" + ids.getUnitId());
            if(mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isReady()) {
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        // A show failure is reported as an error with code 0 and then as a close, so the close
        // event ends both a failed show and a finished one.
        @Override
        public void onShowFail(MBridgeIds ids, String message) {
            log("onShowFail");
            notifyShowAdError(0, message);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds ids) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log("onVideoComplete");
            // Completion and reward are reported together when playback completes; the reward
            // carries an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log("onEndcardShow");
        }
    };
}
