/*
 * Loads and shows a NetMarvel banner, either as a plain banner or as a client-side bid when
 * isBidding() is true. startRequestAd checks the context, OS level and ids, and starts SDK init if
 * needed. loadBanner then creates the view and hands it to the shared listener. In plain mode the
 * loaded view is added at once. In bidding mode only the eCPM is reported, and the view is added
 * later by startShowAd. onFinishClearCache removes and destroys the view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.utils.LogUtil;
import com.net.api.NetAdError;
import com.net.api.NetBannerAdListener;
import com.net.api.NetBannerView;

public class NetMarvelBannerAdapter extends BannerAdapterBase {
    private static final String TAG = "------NetMarvel Banner ";
    public static final int ADPLAT_ID = 207;
    public static final int ADPLAT_C2S_ID = 228;
    private NetBannerView mNetBannerView;
    public NetMarvelBannerAdapter(ViewGroup viewGroup, Context context, config.AdPlatformConfig bannerConfig,
                                  config.AdCallback adCallback, listener.BannerAdEventListener adapterListener) {
        super(viewGroup, context, bannerConfig, adCallback, adapterListener);
    }


    private void log(String msg) {

        // The log tag depends on the mode, so bidding and plain requests can be told apart in the
        // debug output.
        if (isBidding()) {
            LogUtil.LogDByDebug(adPlatConfig.platId + "------NetMarvel C2S Banner " + msg);
            return;
        }
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


    @Override
    public boolean startRequestAd() {
        if (null == ctx || ((Activity)ctx).isFinishing()) {
            return false;
        }
        // Below Android 8.0, canUseNetMarvel() is false and every request fails at once.
        if(!NetMarvelInitManager.getInstance().canUseNetMarvel()){
            return false;
        }

        log("startRequestAd ");

        // adIdVals needs at least three comma-separated parts: part 0 is the app id and part 2 the
        // placement id, so "a,b,c" gives appId "a" and pid "c". Part 1 is not read here.
        String key = adPlatConfig.adIdVals;
        String[] keys = key.split(",");
        if (keys.length < 3) {
            log("参数配置错误 ");
            return false;
        }
        String appId = keys[0];
        String pid = keys[2];
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // When the SDK is not initialized, init is started and false is returned; only a later
        // request reaches loadBanner.
        if (!NetMarvelInitManager.getInstance().isInit()) {
            NetMarvelInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        loadBanner(pid);
        return true;
    }

    //添加AdView
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null == ctx || ((Activity)ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNetBannerView != null) {
                    addAdView(mNetBannerView);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mNetBannerView != null){
            // Cleanup happens only when rootView exists; with a null rootView the view and its
            // reference are left as they are.
            if (rootView != null){
                rootView.removeView(mNetBannerView);
                mNetBannerView.destroy();
                mNetBannerView = null;
            }
        }
    }


    //加载
    private void loadBanner(String pid) {
        // Each call creates a new view and overwrites mNetBannerView, so the listener always
        // checks the latest view.
        mNetBannerView = new NetBannerView(ctx);
        mNetBannerView.setPlacementId(pid);
        mNetBannerView.setBannerAdListener(mNetBannerAdListener);
        mNetBannerView.loadAd();
    }

    private NetBannerAdListener mNetBannerAdListener = new NetBannerAdListener() {
        @Override
        public void onAdLoaded(String placementId) {
            // Results that arrive after a timeout, or after the activity has started finishing,
            // are dropped.
            if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing()) {
                return;
            }

            if (mNetBannerView != null && mNetBannerView.isReady()){
                log("onAdLoaded");
                if (isBidding()){
                    double ecpmLevel = 0;
                    ecpmLevel = mNetBannerView.getEcpm();
                    // The eCPM is scaled down by 1000 before bidding; 1500 becomes 1.5.
                    ecpmLevel=ecpmLevel/1000;
                    log("ecpm： "+ecpmLevel);
                    notifyRequestAdSuccess(ecpmLevel);
                }
                else{
                    notifyRequestAdSuccess();
                    addAdView(mNetBannerView);
                }
            } else {
                // A load callback for a view that is not ready counts as a failed request.
                notifyRequestAdFail("ad not ready");
            }
        }

        @Override
        public void onError(NetAdError netAdError) {
            if (isTimeOut || null == ctx || ((Activity)ctx).isFinishing()) {
                return;
            }

            log("onError code: " + netAdError.getErrorCode() + " msg: " + netAdError.getErrorMsg());
            notifyRequestAdFail(netAdError.getErrorMsg());
        }

        @Override
        public void adImpression() {
            log("adImpression");
            notifyShowAd();
        }

        @Override
        public void adClicked() {
            log("adClicked ");
            notifyClickAd();
        }
    };

}
