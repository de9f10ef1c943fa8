/*
 * Adapts an InMobi banner to the bidding banner flow, in two phases: a preload that produces a
 * price, and a later load that shows the ad. preLoadBid builds the banner and its container on the
 * UI thread and starts a preload, and the fetch callback reports the price through notifyBidPrice.
 * startRequestAd then asks the same banner's preload manager to load, and a successful load moves
 * the container into rootView. bannerAd and adContainer are shared by these calls, so preLoadBid
 * must have built the banner before startRequestAd runs, and the lifecycle calls forward to the
 * banner when it exists.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.CommonUtil;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.jh.utils.LogUtil;

import java.util.Map;

public class InMobiC2SBannerAdapter extends BannerAdapterBase {
    public static final int ADPLAT_C2S_ID = 850;//平台id

    public InMobiC2SBannerAdapter(ViewGroup container, Context context, config.AdPlatformConfig platformConfig, config.AdCallback adzConfig, listener.BannerAdEventListener adListener) {
        super(container, context, platformConfig, adzConfig, adListener);

    }

    /**
     * Prefixes every message with the platform id so log lines from several adapters can be told
     * apart.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Inmobi C2S Banner "+ msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // bannerAd stays null until a preLoadBid has reached the UI thread, so this check and
        // those in onPause and onResume cover calls made before any preload.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected bidding.BidRequest preLoadBid() {
        log( " preLoadBid");
        // The cast assumes ctx is an Activity, and a finishing Activity gets no bid, so no view is
        // built for a screen that is going away.
        if (ctx == null||  ((Activity) ctx).isFinishing()) {
            return null;
        }
        
        // adIdVals holds "appId,placementId". With fewer than two entries no bid is made, and the
        // second entry must parse as a long or parseLong throws NumberFormatException.
        String[] adIdSplits = adPlatConfig.adIdVals.split(",");
        if (adIdSplits.length < 2) {
            return null;
        }

        final Long placementId = Long.parseLong(adIdSplits[1]);
        final String appId = adIdSplits[0];

        // When the SDK is not ready, this call only starts initialisation and returns null, so the
        // bid is skipped this round and a later preLoadBid can proceed once isInit reports true.
        if (!InMobiInitManager.getInstance().isInit()) {
            InMobiInitManager.getInstance().initSDK(ctx, appId, null);
            return null;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer = null;
                bannerAd = new InMobiBanner(ctx, placementId);
                bannerAd.setEnableAutoRefresh(false);
                bannerAd.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                adContainer = new RelativeLayout(ctx);
                // The banner is centred in a 320 by 50 box, with each side passed through
                // CommonUtil.dip2px for the current screen.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        CommonUtil.dip2px(ctx, 320), CommonUtil.dip2px(ctx, 50));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.addView(bannerAd, layoutParams);
                bannerAd.setListener(new BannerAdEventListener() {
                    public void onAdDismissed(InMobiBanner ad) {
                        log( " onAdDismissed ");
                        notifyCloseAd();
                    }

                    public void onAdDisplayed(InMobiBanner ad) {
                        log( " onAdDisplayed ");
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log( " onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        // A failed fetch still reports a price of 0, so the bidding side gets an
                        // answer for this round.
                        notifyBidPrice(0);
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        log( " onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log( " onAdFetchSuccessful ");
                        // getBid is divided by 1000, so a bid of 2500 is reported as 2.5.
                        double price = adMetaInfo.getBid() / 1000d;
                        log("inmobi auction success price " + price);
                        notifyBidPrice(price);
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                        log( " onAdImpression ");
                        notifyShowAd();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log( " onAdLoadFailed ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log( " onAdLoadSucceeded ");
                        notifyRequestAdSuccess();
                        // The container is moved into rootView only after a successful load, and
                        // it replaces whatever rootView held. If rootView or adContainer is null,
                        // the ad loads but is not attached.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                CommonUtil.dip2px(ctx, 320), CommonUtil.dip2px(ctx, 50));
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        if (rootView != null && adContainer != null) {
                            rootView.removeAllViews();
                            rootView.addView(adContainer, layoutParams);
                        }
                    }
                });
                log("banner preload ");
                if (bannerAd != null) {
                    bannerAd.getPreloadManager().preload();
                }
            }
        });
        return new bidding.BidRequest();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Unlike preLoadBid, this does not build the banner; it loads the one preLoadBid already
        // preloaded, so it relies on that call having run first.
        if (ctx == null||  ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.getPreloadManager().load();
            }
        });
        // Returning true only means the load was posted; success or failure comes through
        // onAdLoadSucceeded or onAdLoadFailed.
        return true;
    }

    private InMobiBanner bannerAd;
    private RelativeLayout adContainer;
}
