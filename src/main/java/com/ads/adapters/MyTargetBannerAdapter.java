/*
 * Loads a myTarget 320x50 banner, using the second comma-separated ad id as a numeric slot, and
 * adds it to the root view when it loads. startRequestAd checks the config and the activity,
 * starts the SDK init and fails this attempt if the SDK is not ready, then creates a MyTargetView
 * wired to the shared listener. Load, no-ad and show callbacks are ignored once isTimeOut is set
 * or the activity is finishing. onFinishClearCache releases the current view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import config.AdCallback;
import config.AdPlatformConfig;
import listener.BannerAdEventListener;

import com.jh.utils.LogUtil;
import com.my.target.ads.MyTargetView;
import com.my.target.common.models.IAdLoadingError;

public class MyTargetBannerAdapter extends BannerAdapterBase {

    public final static int ADPLAT_ID = 726;
    private MyTargetView adView;

    public MyTargetBannerAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, BannerAdEventListener eventListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, eventListener);
    }

    private void log(String log) {
        String tag = adPlatConfig.platId + "------Mytarget Banner ";
        LogUtil.LogDByDebug(tag + log);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Detaches the view and its listener before destroying it, so no callbacks reach this
        // adapter after cleanup; listener is kept for the next request's view.
        if (rootView != null && adView != null){
            rootView.removeView(adView);
        }
        if (adView != null) {
            adView.setListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return false;
        }
        // The slot id is the second entry; Integer.parseInt below throws NumberFormatException if
        // it is not numeric.
        String mtSlotId = adIds[1];
        if (TextUtils.isEmpty(mtSlotId)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (!MyTargetInitManager.getInstance().isInit()) {
            MyTargetInitManager.getInstance().initSDK(ctx, "", null);
            // The first attempt before SDK init only triggers the init and reports that no request
            // started.
            return false;
        }
        adView = new MyTargetView(ctx);
        adView.setSlotId(Integer.parseInt(mtSlotId));
        adView.setAdSize(MyTargetView.AdSize.ADSIZE_320x50);
        // Auto-refresh is off, so each request shows a single ad until the next request.
        adView.setRefreshAd(false);
        adView.setListener(listener);
        adView.load();
        return true;
    }

    MyTargetView.MyTargetViewListener listener = new MyTargetView.MyTargetViewListener() {
        @Override
        public void onLoad(@NonNull MyTargetView myTargetView) {
            // The adView check skips a load that arrives after onFinishClearCache has nulled the
            // view.
            if (!isTimeOut && !(ctx == null || ((Activity) ctx).isFinishing()) && adView != null) {
                log("onLoad");
                notifyRequestAdSuccess();
                RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsAd.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // The banner is centered at its own wrap-content size through the base class's
                // addAdView.
                addAdView(adView, paramsAd);
            }
        }

        @Override
        public void onNoAd(@NonNull IAdLoadingError iAdLoadingError, @NonNull MyTargetView myTargetView) {
            if (isTimeOut || (ctx == null || ((Activity) ctx).isFinishing())) {
                return;
            }
            String error = "onError:" + iAdLoadingError.getMessage();
            log(error);
            notifyRequestAdFail(error);
        }

        @Override
        public void onShow(@NonNull MyTargetView myTargetView) {
            if (isTimeOut || (ctx == null || ((Activity) ctx).isFinishing())) {
                return;
            }
            log("onShow");
            notifyShowAd();
        }

        @Override
        public void onClick(@NonNull MyTargetView myTargetView) {
            // Clicks are reported without the timeout and activity checks that the other callbacks
            // apply.
            log("onClick");
            notifyClickAd();
        }
    };


}
