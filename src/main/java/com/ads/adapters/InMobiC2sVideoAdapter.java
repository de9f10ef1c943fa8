/*
 * Runs an InMobi interstitial as a client-side bid through the video adapter base. preLoadBid
 * builds the ad and preloads it. The fetch callback reports a bid price. startRequestAd then loads
 * the fetched ad, and startShowAd shows it once it is ready. Every SDK callback is routed to a
 * notify method of the base class. mVideoAd is the shared state: it is created only in preLoadBid,
 * so loading and showing do nothing until a preload has created it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.jh.utils.LogUtil;

import java.util.Map;

public class InMobiC2sVideoAdapter extends AdPlatformAdapterBase {

    public static final int ADPLAT_C2S_ID = 850;
    /**
     * Last price reported by onAdFetchSuccessful, already divided by 1000.
     */
    double bidPrice; // 出价
    private InMobiInterstitial mVideoAd = null;

    public InMobiC2sVideoAdapter(Context context, config.AdPlatformConfig adPlatConfig, config.AdCallback adzConfig, listener.VideoAdListener videoListener) {
        super(context, adPlatConfig, adzConfig, videoListener);
    }

    private void log(String msg) {
        String tag = "Inmobi C2S Video ";
        LogUtil.LogDByDebug(adPlatConfig.platId + "------" + tag + msg);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        // False before preLoadBid has created the ad, after onFinishClearCache, and until the SDK
        // reports the ad ready.
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    @Override
    protected boolean isPreLoadBid() {
        return true;
    }

    @Override
    protected bidding.BidRequest preLoadBid() {
        log(" preLoadBid");
        // The context is cast to Activity, so this adapter needs an Activity context; returning
        // null means no bid request is made this round.
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // adIdVals is comma-separated: part 0 is the account id passed to initSDK and part 1 the
        // placement id, parsed as a long; "abc,1234" gives "abc" and 1234. A value with no comma
        // throws ArrayIndexOutOfBoundsException, and a non-numeric second part throws
        // NumberFormatException.
        String key = adPlatConfig.adIdVals;
        String[] keys = key.split(",");
        Long placementId = Long.parseLong(keys[1]);
        // When the SDK is not initialized, init is started without a listener and null is
        // returned; a later preLoadBid call, after init completes, does the preload.
        if (!InMobiInitManager.getInstance().isInit()) {
            InMobiInitManager.getInstance().initSDK(ctx, keys[0], null);
            return null;
        }
        mVideoAd = new InMobiInterstitial(ctx, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                log("onAdLoadFailed");
                // A failed fetch is reported as a bid of 0.0, not as a request failure.
                notifyBidPrice(0.0);
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                log(" onAdLoadSucceeded ");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                log(" onAdLoadFailed ");
                // Reached after startRequestAd's load() call; this reports the request as failed.
                notifyRequestAdFail("");
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                log(" onAdFetchSuccessful ");
                bidPrice = adMetaInfo.getBid();
                // The SDK bid is scaled down by 1000; a bid of 2500 becomes 2.5.
                bidPrice = bidPrice / 1000;
                notifyBidPrice(bidPrice);
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                log(" onAdDisplayed ");
                notifyVideoStarted();
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                log(" onAdDisplayFailed ");
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                log(" onAdDismissed ");
                notifyCloseVideoAd();
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                log(" onRewardsUnlocked ");
                // An unlocked reward reports completion first and then the reward.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

        });

        // Preloading only fetches the ad and its bid; the full load happens later in
        // startRequestAd through load().
        mVideoAd.getPreloadManager().preload();
        // An empty BidRequest marks the bid as pending; the price arrives later through
        // notifyBidPrice in the fetch callbacks.
        return new bidding.BidRequest();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    mVideoAd.getPreloadManager().load();
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                // The ready check is repeated inside the posted runnable, so show() is never
                // called on an ad that has not finished loading.
                if (mVideoAd != null && mVideoAd.isReady()) {
                    mVideoAd.show();
                }
            }
        });
    }

}
