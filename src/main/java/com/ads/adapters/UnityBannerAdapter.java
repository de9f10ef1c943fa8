/*
 * Loads a Unity Ads 320x50 banner, where the first comma-separated ad id is the app id and the
 * second is the placement. startRequestAd starts the SDK init with the app id and fails this
 * attempt if the SDK is not ready; otherwise it creates a BannerView on the Activity and loads it.
 * The shared listener adds the view and reports both success and a show as soon as it loads,
 * unless the request timed out or the activity is finishing. onFinishClearCache releases the view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.BannerAdEventListener;

import com.jh.utils.LogUtil;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerAdapter extends BannerAdapterBase {

    public final static int ADPLAT_ID = 642;
    private String placementId = null;
    private BannerView mBannerView;

    public UnityBannerAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig config, AdCallback adzConfig, BannerAdEventListener eventListener) {
        super(viewGroup, context, config, adzConfig, eventListener);
    }

    private void log(String log) {
        String tag = adPlatConfig.platId + "------Unity Banner ";
        LogUtil.LogDByDebug(tag + log);
    }

    @Override
    public void onFinishClearCache() {
        // The view's listener is cleared before destroy, so callbacks stop after cleanup;
        // mUnityBannerListener is kept for the next request's view.
        if (mBannerView != null){
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }

    }

    @Override
    public boolean startRequestAd() {
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        String appId = adIds[0];
        placementId = adIds[1];
        // The first attempt before init only starts the SDK with appId and returns false, so a
        // later request can load.
        if (!UnityInitManager.getInstance().isInit()) {
            UnityInitManager.getInstance().initSDK(ctx, appId, null);
            return false;
        }
        log("广告开始请求 placementId:" + placementId);
        // The constructor needs an Activity, so ctx must be one or the cast throws.
        mBannerView = new BannerView((Activity) ctx, placementId, new UnityBannerSize(320, 50));
        mBannerView.setListener(mUnityBannerListener);
        mBannerView.load();
        return true;
    }

    private BannerView.IListener mUnityBannerListener = new BannerView.Listener() {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
            if (!(isTimeOut || ctx == null || (((Activity) ctx).isFinishing())) && bannerAdView != null) {
                log("onUnityBannerLoaded 请求成功:");
                notifyRequestAdSuccess();
                // The loaded view is added through the base class's addAdView, and the show is
                // reported immediately rather than from a separate impression callback.
                addAdView(bannerAdView);
                notifyShowAd();
            }
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
            log("onUnityBannerClick :");
            notifyClickAd();
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            // Failures after a timeout or once the activity is finishing are dropped, so nothing
            // is reported twice.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() ) {
                return;
            }
            log("onUnityBannerUnloaded :");
            notifyRequestAdFail(errorInfo.errorMessage);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {
            log("onBannerLeftApplication :");
            // Leaving the application is also counted as a click.
            notifyClickAd();
        }
    };

}
