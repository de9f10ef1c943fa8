/*
 * Runs a client-side bid for an Amazon DTB interstitial video, then loads and shows the ad that
 * won it. preLoadBid reads two comma-separated ids from adIdVals, makes sure the Amazon manager is
 * initialized, and requests a bid whose callback stores bidInfo and reports a price.
 * startRequestAd later builds a DTBAdInterstitial from that bidInfo on the UI thread. The shared
 * listener turns the ad's events into load, show, reward, click and close notifications. isLoaded
 * reports isLoad, which each new bid clears and a load sets.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.jh.utils.LogUtil;

import bidding.BidRequest;
import config.AdCallback;
import config.AdPlatformConfig;
import listener.VideoAdListener;

public class AmazonC2SVideoAdapter extends AdPlatformAdapterBase {
    public static final int ADPLAT_C2S_ID = 872;
    private DTBAdInterstitial adView;
    /**
     * Set by a successful bid and read by startRequestAd, so a bid must succeed before a request
     * can fetch the matching ad.
     */
    private String bidInfo;
    /**
     * Cleared by preLoadBid and set only in onAdLoaded, so a previous ad never counts as loaded
     * once a new bid starts.
     */
    private boolean isLoad = false;

    public AmazonC2SVideoAdapter(Context context, AdPlatformConfig adPlatConfig, AdCallback adzConfig, VideoAdListener videoListener) {
        super(context, adPlatConfig, adzConfig, videoListener);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView = null;
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each request gets a fresh interstitial that shares the one listener, so events
                // from any of these ads reach the same notifications.
                adView = new DTBAdInterstitial(ctx, listener);
                adView.fetchAd(bidInfo);
            }
        });
        return true;
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.show();
                }
            }
        });
    }

    private DTBAdInterstitialListener listener = new DTBAdInterstitialListener() {
        @Override
        public void onAdClicked(View view) {
            log(" onAdClicked ");
        }

        @Override
        public void onAdClosed(View view) {
            log(" onAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailed(View view) {
            log(" onAdFailed ");
            notifyRequestAdFail("");
        }

        @Override
        public void onAdLeftApplication(View view) {
            log(" onAdLeftApplication ");
            // Leaving the app is what gets reported as a click; onAdClicked only logs.
            notifyClickAd();
        }

        @Override
        public void onAdLoaded(View view) {
            log(" onAdLoaded ");
            isLoad = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdOpen(View view) {
            log(" onAdOpen ");
        }

        @Override
        public void onImpressionFired(View view) {
            log(" onImpressionFired ");
            notifyVideoStarted();
        }

        @Override
        public void onVideoCompleted(View view) {
            log(" onVideoCompleted");
            notifyVideoCompleted();
            // Finishing the video both marks it completed and grants the reward, with empty reward
            // info.
            notifyVideoRewarded("");
        }
    };

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    /**
     * Returns null when no bid was started, and an empty BidRequest when one is in flight; the
     * real price arrives later through notifyBidPrice.
     */
    @Override
    protected BidRequest preLoadBid() {
        isLoad = false;
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String adIdStr = adPlatConfig.adIdVals;
        String adIds[] = adIdStr.split(",");
        if (adIds.length < 2) {
            return null;
        }
        // With "a,b", adIds[0] is "a" and goes to SDK init, while "b" is the interstitial slot.
        String slotId = adIds[1];
        if(!AmazonInitManager.getInstance().isInit()){
            AmazonInitManager.getInstance().initSDK(ctx,adIds[0],null);
            // If the SDK is not ready, this call only starts init and bids nothing; a later call
            // does the bid once init has finished.
            return null;
        }

        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" onFailure");
                // A failed bid is reported as price 0.0 instead of being left unanswered.
                notifyBidPrice(0.0);

            }
            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" onSuccess");
                // The price point is mapped through AmazonInitManager.getPrice and divided by
                // 1000; a mapped value of 2500 gives a price of 2.5.
                double price = AmazonInitManager.getPrice(SDKUtilities.getPricePoint(dtbAdResponse))/1000.0;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                notifyBidPrice(price);
            }
        });
        return new BidRequest();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public void onPause() {
        log(" onPause");
    }

    @Override
    public void onResume() {
        log(" onResume");
    }

    private void log(String msg) {
        String platId = adPlatConfig.platId + "";
        LogUtil.LogDByDebug(platId + "------Amazon C2S video " + "-" + msg);
    }
}
