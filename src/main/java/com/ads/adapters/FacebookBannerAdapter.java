/*
 * Requests a Facebook native banner through a bidding step, then renders it into a banner view and
 * places it in the host root view. preLoadBid builds a BidRequest from the first comma-separated
 * ad id and an SDK token, and it also sets mPlacementId, which startRequestAd later reads.
 * onBidResult keeps the bid payload and reports the price. startRequestAd loads the ad with that
 * payload on the UI thread. adListener's onAdLoaded then calls initBannerView, which renders the
 * view, reports success and swaps it into rootView. onFinishClearCache detaches the view and
 * destroys the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.BannerAdEventListener;

import com.common.common.utils.CommonStringUtils;
import com.common.common.utils.CommonUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jh.utils.LogUtil;
import com.jh.view.BannerAdView;

public class FacebookBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_BKS_ID = 854;

    private String mPlacementId;
    private com.jh.view.BannerAdView bannerView;
    private NativeAdLayout bannerContainer;
    private NativeBannerAd nativeBannerAd;
    private BidResult resultBidder;
    /**
     * Filled by onBidResult and handed to the load config in startRequestAd via withBid.
     */
    private String bidPayLoad = "";

    public FacebookBannerAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig,
                                 BannerAdEventListener eventListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, eventListener);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        this.resultBidder = bidResult;
        // The payload is kept for the next startRequestAd, while the price goes straight to the
        // base class through notifyBidPrice.
        this.bidPayLoad = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable()  {
            @Override
            public void run() {
                if (rootView != null){
                    rootView.removeView(bannerView);
                }
                if (nativeBannerAd != null){
                    nativeBannerAd.destroy();
                    // Nulling the field makes a late onAdLoaded fail its identity check and report
                    // a failure instead of rendering.
                    nativeBannerAd = null;
                }
            }
        });
    }

    @Override
    protected BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null){
            return null;
        }
        // The config needs at least two comma-separated entries, but only the first is used here;
        // for example "123_456,789" gives placement "123_456" and app id "123".
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }
        // When the SDK is not yet initialized, this call only starts the init and skips this bid
        // round, so a later call can bid once init is done.
        if (!FacebookInitManager.getInstance().isInit()){
            log(" sdk no Init");
            FacebookInitManager.getInstance().initSDK(ctx, "", null);
            return null;
        }
        mPlacementId = adIds[0];
        String[] placementIdParts = mPlacementId.split("_");
        String appId = placementIdParts[0];
        String fbToken = FacebookInitManager.getInstance().getFaceBookToken(ctx);
        // Without an SDK bidder token no bid request can be built, so bidding is skipped.
        if (TextUtils.isEmpty(fbToken)){
            return null;
        }
        String bidName = "facebook_" + adPlatConfig.platId;
        return new BidRequest()
                .setBidName(bidName)
                .setPlatId(CommonStringUtils.convertToString(adPlatConfig.platId))
                .setAppId(appId)
                .setPlacementId(mPlacementId)
                .setToken(fbToken)
                .setInstl(0)
                .setAdzType(3)
                .setImpressionId("FB Ad Impression");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeBannerAd = new NativeBannerAd(ctx, mPlacementId);
                NativeAdBase.NativeLoadAdConfig loadAdConfig= nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .withBid(bidPayLoad)
                        .build();
                nativeBannerAd.loadAd(loadAdConfig);
            }
        });
        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    NativeAdListener adListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
            log(" onMediaDownloaded ");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log(" onAdLoaded ");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The identity check accepts only the ad created by the latest request, so
                    // callbacks from a replaced or destroyed ad are treated as failures.
                    if (nativeBannerAd != null && nativeBannerAd == ad && nativeBannerAd.isAdLoaded()) {
                        initBannerView();
                    } else {
                        notifyRequestAdFail("load null");
                    }
                }
            });

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            log(" onError " + adError.getErrorMessage());
            // Unlike onAdLoaded, the failure is reported directly on the callback thread.
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Ad ad) {
            log(" onAdClick ");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log(" onLoggingImpression");
            notifyShowAd();
        }
    };

    private void initBannerView() {
        // Unregistering first unbinds the ad from any earlier views before it is bound to the new
        // container in onRenderSuccess.
        nativeBannerAd.unregisterView();
        bannerContainer = new NativeAdLayout(ctx);
        MediaView mediaView = new MediaView(ctx);
        AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeBannerAd, bannerContainer);
        new BannerAdView.BannerAdViewBuilder()
                .setRenderType(1)
                .setNativeAdLayout(bannerContainer)
                .setMediaView(mediaView)
                .setTitle(nativeBannerAd.getAdvertiserName())
                .setDesc(nativeBannerAd.getAdSocialContext())
                .setCtaText(nativeBannerAd.getAdCallToAction())
                .setAdOptionsView(adOptionsView)
                .setMediaLayoutType(1)
                .setMediaW(CommonUtil.dip2px(ctx, 30.0f))
                .setMediaH(CommonUtil.dip2px(ctx, 30.0f))
                .build(ctx)
                .render(new BannerAdView.BannerViewRenderCallback() {
                    @Override
                    public void onRenderSuccess(com.jh.view.BannerAdView bView) {
                        log(" onRenderSuccess");
                        // The ad is bound for interaction only after rendering succeeds, so its
                        // clicks and impressions reach adListener and become notifyClickAd and
                        // notifyShowAd.
                        nativeBannerAd.registerViewForInteraction(bannerContainer, mediaView);
                        bannerView = bView;
                        notifyRequestAdSuccess();
                        log(" rootView:" + rootView + " bannerView:" + bannerView);
                        if (rootView != null && bannerView != null) {
                            // Any earlier banner is cleared, and the new one is added full width
                            // and centered in the RelativeLayout root.
                            rootView.removeAllViews();
                            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            rootView.addView(bannerView, layoutParams);
                        }
                    }

                    @Override
                    public void onRenderFail(String message) {
                        notifyRequestAdFail("render fail");
                    }
                });
    }

    private void log(String log) {
        String tag = adPlatConfig.platId + "------Facebook BKS Native Banner ";
        LogUtil.LogDByDebug(tag + log);
    }

}
