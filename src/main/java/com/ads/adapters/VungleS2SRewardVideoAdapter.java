/*
 * Fits a Vungle rewarded video into a server-side bidding flow. preLoadBid checks init and token
 * readiness, then builds a BidRequest that carries the placement's bid token. The answer arrives
 * in onBidResult, which keeps the result, stores its payload as adMarkup and reports the price.
 * startRequestAd loads nothing itself and only reports whether Vungle can play that markup, and
 * startShowAd plays it. placementId and adMarkup are set by preLoadBid and onBidResult and read by
 * every later step.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.CommonStringUtils;
import com.jh.utils.LogUtil;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

public class VungleS2SRewardVideoAdapter extends AdPlatformAdapterBase {
    public final static int ADPLAT_S2S_ID = 790;
    private String placementId = null;
    private String adMarkup;
    private bidding.BidResult resultBidder;
    public VungleS2SRewardVideoAdapter(Context ctx, config.AdPlatformConfig cfg, config.AdCallback adzConfig, listener.VideoAdListener listener) {
        super(ctx, cfg, adzConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug( adPlatConfig.platId + "------Vungle S2S Video " + msg);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isLoaded() {
        boolean load = Vungle.canPlayAd(placementId, adMarkup);
        log(" isLoad:" + load);
        return  load;
    }
    @Override
    public void onBidResult(bidding.BidResult bidResult) {
        log(" onBidResult");
        // The stored result supplies the win and loss urls used in receiveBidResult, and its
        // payload becomes adMarkup, the markup passed to canPlayAd and playAd.
        resultBidder = bidResult;
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(bidResult.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    protected bidding.BidRequest preLoadBid() {
        log( " preLoadBid");
        String[] adIdSplits = adPlatConfig.adIdVals.split(",");
        // adIdVals holds "appId,placementId". placementId is stored before any readiness check, so
        // later calls use it even when this call returns null.
        if (adIdSplits.length < 2) {
            return null;
        }
        placementId = adIdSplits[1];
        String appId = adIdSplits[0];
        // Without init, this only starts initialisation and returns null, skipping the bid;
        // likewise, no bid is made until VungleInitManager reports a token ready for this
        // placement.
        if (!VungleInitManager.getInstance().isInit())  {
            VungleInitManager.getInstance().initSDK(ctx, appId, null);
            log(" vungle s2s not init");
            return null;
        }
        if (!VungleInitManager.getInstance().isTokenReady(placementId)) {
            log(" vungle token is not ready:" + placementId);
            return null;
        }

        String token = Vungle.getAvailableBidTokens(UserAppHelper.curApp().getApplicationContext(), placementId, 0);
        // The same id 7 goes to setBiddingServerId and, after CommonStringUtils.formatId, to
        // setPlatId, while the adz tag comes from this config's platId.
        setBiddingServerId("7");
        return new bidding.BidRequest()
                .setAppId(appId)
                .setPlacementId(placementId)
                .setPlatId(CommonStringUtils.formatId(7))
                .setAdzTag(CommonStringUtils.formatId(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String lossWinUrl, Map<String, Object> extraOptions) {
        super.receiveBidResult(isWin, price, lossWinUrl, extraOptions);
        // Without a stored bid result there are no urls to report, so only the base handling runs.
        if (resultBidder==null){
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), price, lossWinUrl);
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut ");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        AdConfig adConfig = new AdConfig();
        adConfig.setMuted(true);
        // No network load happens here: the outcome is decided at once by canPlayAd on the markup
        // won in bidding, and true is returned either way.
        if(Vungle.canPlayAd(placementId, adMarkup)){
            log(" onAdLoad ");
            notifyRequestAdSuccess();
        }else{
            log(" onAdFail ");
            notifyRequestAdFail(" onAdFail ");
        }
        return true;
    }

    @Override
    public void startShowAd() {
        log( " startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                if (Vungle.canPlayAd(placementId, adMarkup)) {
                    // The placement's token is removed from VungleInitManager before the ad plays.
                    VungleInitManager.getInstance().removeToken(placementId);
                    AdConfig adConfig = new AdConfig();
                    adConfig.setMuted(true);
                    Vungle.playAd(placementId, adMarkup, adConfig, new PlayAdCallback() {
                        @Override
                        public void creativeId(String creativeId) {

                        }

                        @Override
                        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                            // This three-argument end only logs; closing is reported by the
                            // single-argument onAdEnd.
                            log("onAdEnd:" + id + " wasSuccessfulView:" + completed + " wasCallToActionClicked:" + isCTAClicked);
                        }

                        @Override
                        public void onAdStart(String id) {
                            // Start, end, reward and error are acted on only for this adapter's
                            // placementId, while clicks are passed on for any id.
                            if (placementId.equals(id)) {
                                log("onAdStart 开始播放广告");
                                notifyVideoStarted();
                            }
                        }

                        @Override
                        public void onAdEnd(String id) {
                            if(placementId.equals(id)) {
                                log("onAdEnd 关闭广告:" + id);
                                notifyCloseVideoAd();
                            }
                        }

                        @Override
                        public void onAdClick(String id) {
                            log("onAdClick:" + id);
                            notifyClickAd();
                        }

                        @Override
                        public void onAdRewarded(String id) {
                            if(placementId.equals(id)) {
                                log("onAdRewarded 播放完成:" + id);
                                notifyVideoCompleted();
                                notifyVideoRewarded("");
                            }
                        }

                        @Override
                        public void onAdLeftApplication(String id) {
                            log("onAdLeftApplication:" + id);
                        }

                        @Override
                        public void onError(String id, VungleException e) {
                            if(placementId.equals(id)) {
                                log("onError 播放失败：" + e.getLocalizedMessage());
                                // A play error is reported as a close, so the caller sees the
                                // video end without completion or reward notices.
                                notifyCloseVideoAd();
                            }
                        }

                        @Override
                        public void onAdViewed(String id) {
                            log("onAdViewed:" + id);
                        }
                    });
                }
            }
        });
    }
}
